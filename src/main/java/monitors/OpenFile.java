/*
 * Opens a load-mode file dialog owned by an MNSRobotPanel as soon as it is constructed. The dialog
 * starts in the given directory and records the chosen file. A cancel leaves the descriptor null.
 * A missing file still sets the descriptor, but the field then shows a localized message instead
 * of the name.
 */
package monitors;

import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;

import javax.swing.JTextField;

import mns.Messages;

class OpenFile {
    private final MNSRobotPanel panel;
	private File currentFile;
    private JTextField destin;
    private String destination;

    public OpenFile(MNSRobotPanel panel, JTextField destin, String destination) {
    	
        this.destin = destin;
        this.panel = panel;
        this.destination=destination;
        	
        Frame frame=null;
        // Uses the nearest enclosing Frame of the panel as the dialog owner, or null if there is
        // none.
        for (Container p=panel.getParent();p!=null; p =p.getParent())
            if (p instanceof Frame) {
                frame=(Frame )p;
                break;
            }
        // The dialog is stored on the panel and reused, so every opener for that panel shares it.
        if (this.panel.fileDialog==null) {
            this.panel.fileDialog=new FileDialog(frame);
            this.panel.fileDialog.setSize(700, 500);

        }
         this.panel.fileDialog.setMode(FileDialog.LOAD);
         // The directory is applied on each open, so the dialog always starts at the given
         // location rather than the last one browsed.
         this.panel.fileDialog.setDirectory(destination);
            this.panel.fileDialog.setVisible(true);
        String file=this.panel.fileDialog.getFile();
        if (file==null) return;
        String directory=this.panel.fileDialog.getDirectory();
        currentFile=new File(directory, file);
        if (currentFile.exists()) {
            destin.setText(currentFile.getName());
        } else {
            destin.setText(Messages.getString("MNSRobotPanel.40")); //$NON-NLS-1$
        }

    }

	public File getDescriptor() {
		return currentFile;
	}
}
