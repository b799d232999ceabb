/*
 * Text-editing frame whose Open and Save buttons both go to actionPerformed; the file last opened
 * or saved is kept, so later saves write to it without asking.
 */
package mainframe;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;

import monitors.CommCenter;

/**
 * The "edit" frame: a text editor for CRL descriptors and scripts, opened and saved through its
 * toolbar buttons.
 */
public class Editor extends MIFrame implements ActionListener {

	final JTextArea text = new JTextArea();
	final JFileChooser chooser = new JFileChooser(new File("."));
	final EditorButton open = new EditorButton(this, "Open");
	final EditorButton save = new EditorButton(this, "Save");
	File file;

	public Editor() {
		super(500, 400, "CRL Editor", true, true);
		JToolBar bar = new JToolBar();
		bar.add(open);
		bar.add(save);
		open.addActionListener(this);
		save.addActionListener(this);
		getContentPane().add(bar, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);
	}

	public void actionPerformed(ActionEvent e) {
		try {
			// Open only acts when the chooser is approved; cancelling leaves the text and file as
			// they are.
			if (e.getSource() == open && chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
				file = chooser.getSelectedFile();
				// Replaces the whole text area contents with the file.
				text.read(new FileReader(file), file);
				setTitle(file.getName());
			} else if (e.getSource() == save && (file != null || chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)) {
				if (file == null) file = chooser.getSelectedFile();
				FileWriter w = new FileWriter(file);
				text.write(w);
				w.close();
				setTitle(file.getName());
			}
		} catch (IOException ex) {
			// A failed read or write is shown to the user.
			CommCenter.showError(ex);
		}
	}
}
