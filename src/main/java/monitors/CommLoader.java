/*
 * Shows a window with a read-only, word-wrapped text area in a scroll pane and takes parser events
 * through load. Only the no-argument constructor sizes the window and builds the panel; load only
 * checks whether an event carries a File.
 */
package monitors;

import norrivik.ParserEvent;
import norrivik.ParserListener;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.io.File;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import mainframe.MIFrame;

/* 
A window with a read-only text area that listens to parser events
*/

public class CommLoader extends MIFrame implements ParserListener{

	private int width=400;
	private int height=400;


	public CommLoader(){

	setSize(width,height);
	this.setName("CommLoader");
	this.constructPanel();

	}      

	/**
	 * Passes the name to the parent and skips setSize and constructPanel, so a window made this
	 * way has no text area.
	 */
	public CommLoader(String name){
		super (name);
		}

    // parser events carrying a file; the file is not processed further
	public void load(ParserEvent evt){
				Object tmp=evt.getData();
				if(tmp instanceof File){
					File f=(File)tmp;
					}

	}

	public void constructPanel(){
  
		Container mainCont=this.getContentPane();
		GridBagLayout grid=new GridBagLayout();
		// With one row fixed, GridLayout derives the column count from the components added, so
		// the single panel fills the whole pane.
		mainCont.setLayout(new GridLayout(1,2));
		JPanel panel=new JPanel(grid);
		GridBagConstraints cons=new GridBagConstraints();
		JTextArea com=new JTextArea();
		com.setFont(new Font("Serif",Font.ITALIC,16));
		com.setLineWrap(true);
		com.setWrapStyleWord(true);
		JScrollPane scroll=new JScrollPane(com);
	    scroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		com.setEditable(false);
		cons.weighty=0.0;
		cons.weightx=0.0;
		cons.fill=GridBagConstraints.BOTH;
		add(panel,scroll,cons,0,0,10,1);
		mainCont.add(panel);

	}  


		public void add(Container cont,Component c,GridBagConstraints gbc,int x,int y,int w,int h){

		gbc.gridx=x;gbc.gridy=y;gbc.gridwidth=w;gbc.gridheight=h;
		cont.add(c,gbc);
		}

}
