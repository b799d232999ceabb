/*
 * Button that holds a reference to an Editor and reports a vertical alignment of 0.5 so box
 * layouts centre it.
 */
package mainframe;

import javax.swing.JButton;

final class EditorButton extends JButton {

	final Editor editor;

	EditorButton(Editor editor, String text) {
		super(text);
		this.editor = editor;
	}

	public float getAlignmentY() {
		return 0.5f;
	}
}
