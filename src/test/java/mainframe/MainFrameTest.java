/*
 * Exercises the application's main window end to end. start() launches MainFrame.main once and
 * finds the window and its desktop pane. Every test then acts on that shared window and on the
 * static robot state earlier tests leave behind, so the methods run sorted by name. The helpers
 * run work on the Swing event thread, poll conditions for up to 30 seconds, and search component
 * trees, menus included, by type. They also answer option panes, AWT file dialogs and file
 * choosers from the test thread. Progress is judged by bytes recorded for /dev/ttyS0, the growth
 * of the soundcard.out file, and console text.
 */
package mainframe;

import static org.junit.Assert.*;

import java.awt.*;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.*;

import org.junit.*;
import org.junit.runners.MethodSorters;

import commsim.Device;
import devs.speechpackage.SpeechGenerator;
import fenlador.DynamicMood;
import fenlador.GlobalState;
import monitors.*;
import robot.MControl;
import robot.Robot;

/** Drives the main window as MainFrame.main starts it, in target/classes; jobs 1-9 in order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainFrameTest {

    static MainFrame f;
    /**
     * The window's desktop pane; every internal frame and option pane lookup searches inside it.
     */
    static JDesktopPane desk;
    /**
     * Named by the soundcard.out property below; its growing length shows that speech audio was
     * produced.
     */
    static File spoken = new File("../window-test-speech.pcm");

    @BeforeClass
    public static void start() throws Exception {
	// The X file dialog (not the GTK one) can be answered from code.
	System.setProperty("sun.awt.disableGtkFileDialogs", "true");
	// Picks the FreeTTS voice directory and, on the next lines, registers the FreeTTS engine with
	// javax.speech Central so speech can find a synthesizer.
	System.setProperty("freetts.voices", "com.sun.speech.freetts.en.us.cmu_us_kal.KevinVoiceDirectory");
	System.setProperty("soundcard.out", spoken.getPath());
	javax.speech.Central.registerEngineCentral("com.sun.speech.freetts.jsapi.FreeTTSEngineCentral");
	// Deleted first, so length checks start from an empty file rather than one left by an earlier
	// run.
	spoken.delete();
	// main returns nothing, so the window it opened is found afterwards by scanning all AWT
	// frames; if several are MainFrames, the last one seen wins.
	MainFrame.main(null);
	for (Frame w : Frame.getFrames()) if (w instanceof MainFrame) f = (MainFrame) w;
	desk = all(f, JDesktopPane.class).get(0);
    }

    /**
     * Blocks until r has finished on the event thread, so assertions after it see its effects; an
     * exception inside r reaches the caller wrapped by invokeAndWait.
     */
    static void edt(Runnable r) throws Exception { SwingUtilities.invokeAndWait(r); }

    static void cmd(String c) throws Exception {
	// Sends the window the same ActionEvent command string its menus and toolbar would.
	edt(() -> f.actionPerformed(new ActionEvent(f, 0, c)));
	// The empty task runs only after whatever the command queued with invokeLater, so cmd returns
	// once that follow-up work is done too.
	edt(() -> {});
    }

    /**
     * Polls every 50 ms until c returns true, failing with "timed out" after 30 seconds; an
     * exception from c ends the wait at once.
     */
    static void waitFor(Callable<Boolean> c) throws Exception {
	for (long end = System.currentTimeMillis() + 30000; !c.call(); Thread.sleep(50))
	    assertTrue("timed out", System.currentTimeMillis() < end);
    }

    /**
     * Depth-first collection that includes c itself and every descendant of type t.
     */
    static <T> List<T> all(Component c, Class<T> t) {
	List<T> l = new ArrayList<>();
	if (t.isInstance(c)) l.add(t.cast(c));
	// A JMenu's items live in its popup, not among its children, so getMenuComponents is needed to
	// reach them.
	Component[] k = c instanceof JMenu ? ((JMenu) c).getMenuComponents()
	    : c instanceof Container ? ((Container) c).getComponents() : new Component[0];
	for (Component x : k) l.addAll(all(x, t));
	return l;
    }

    /** The newest internal frame of type t, once it is shown. */
    static <T> T frame(Class<T> t) throws Exception {
	// Returns the first match in component order once at least one frame of type t is inside the
	// desktop.
	waitFor(() -> all(desk, t).size() > 0);
	return all(desk, t).get(0);
    }

    static AbstractButton button(Component c, String text) {
	// Matches the exact button text, and throws an AssertionError carrying that text when no
	// button has it.
	for (AbstractButton b : all(c, AbstractButton.class)) if (text.equals(b.getText())) return b;
	throw new AssertionError(text);
    }

    /**
     * Waits for the click handler to finish, so it must not be used for handlers that open a modal
     * dialog.
     */
    static void click(Component c, String text) throws Exception { edt(() -> button(c, text).doClick()); }

    /** Clicks a button whose handler blocks on a modal dialog, and answers it. */
    static void clickModal(Component c, String text, Callable<Boolean> answer) throws Exception {
	AbstractButton b = button(c, text);
	// invokeLater keeps the test thread free while the handler sits in the modal dialog's loop;
	// waitFor then keeps calling answer until it reports success.
	SwingUtilities.invokeLater(b::doClick);
	waitFor(answer);
    }

    static boolean answer(String option) throws Exception {
	// Searches only the desktop, so it finds option panes shown inside it; returning false lets
	// waitFor keep polling until one appears.
	List<JOptionPane> o = all(desk, JOptionPane.class);
	if (o.isEmpty()) return false;
	click(o.get(0), option);
	return true;
    }

    /**
     * Answers a showing AWT FileDialog with the given path and returns false when none is showing
     * yet.
     */
    static boolean choose(String file) throws Exception {
	for (Window w : Window.getWindows())
	    if (w instanceof FileDialog && w.isShowing()) {
		edt(() -> {
		    // Hiding the dialog ends its blocking show; the directory and file are set in the same
		    // event-thread task, before the code that opened the dialog reads them.
		    w.setVisible(false);
		    ((FileDialog) w).setDirectory(new File(file).getParent());
		    ((FileDialog) w).setFile(new File(file).getName());
		});
		return true;
	    }
	return false;
    }

    /**
     * Selects the file and approves it, as the chooser's approve button would, in the first
     * showing window that contains a JFileChooser.
     */
    static boolean approve(File file) throws Exception {
	for (Window w : Window.getWindows())
	    for (JFileChooser c : all(w, JFileChooser.class))
		if (w.isShowing()) {
		    edt(() -> { c.setSelectedFile(file); c.approveSelection(); });
		    return true;
		}
	return false;
    }

    /**
     * Counts occurrences of part, read as a regular expression; the -1 limit keeps trailing empty
     * pieces, so count("a,b,", ",") splits into three pieces and gives 2.
     */
    static int count(String s, String part) { return s.split(part, -1).length - 1; }

    static String console() {
	String s = "";
	// The console text is the joined text of every JTextArea under CommCenter.colsole.
	for (JTextArea a : all(CommCenter.colsole, JTextArea.class)) s += a.getText();
	return s;
    }

    /**
     * Counts bytes recorded for /dev/ttyS0, not moves; a larger value than before shows that new
     * servo output was sent.
     */
    static int moves() { return Device.received("/dev/ttyS0").length; }

    @Test
    public void j1_windowMenusPopupToolbarConsole() throws Exception {
	List<String> menus = new ArrayList<>();
	for (int i = 0; i < f.getJMenuBar().getMenuCount(); i++) menus.add(f.getJMenuBar().getMenu(i).getText());
	assertEquals(Arrays.asList("Robot", "Edit", "Devices", "Brain", "Tools", "Window", "Help"), menus);
	// JMenu extends JMenuItem, so submenus count among the 28 along with their items.
	assertEquals(28, all(f.popupMenu, JMenuItem.class).size());
	// button throws when a label is missing, so this loop asserts that each toolbar button exists.
	for (String b : new String[] {"Start", "Edit", "Motors", "Speech", "Vision", "Quit"}) button(f.getContentPane(), b);
	assertEquals(5, all(CommCenter.colsole, JTabbedPane.class).get(0).getTabCount());
	CoLsole c = CommCenter.colsole;
	CommCenter.colsole = null; // as before main has made the console
	// showBioData must cope with a null console; the finally block restores it for every later
	// test.
	try { CommCenter.showBioData("mood"); } finally { CommCenter.colsole = c; }
	// No robot has been built yet, so the speech command only prints a notice.
	cmd("speechmenu");
	assertTrue(console().contains("To activate the voice you need to create the robot first"));
	cmd("biomonitor");
	frame(BioMonitor.class);
    }

    @Test(timeout = 20000) // a bad line used to stop the reading with a dialog
    public void j1b_menuFileSkipsBlankAndShortLines() throws Exception {
	File menu = new File("../window-test-menu.properties");
	Files.write(menu.toPath(), "menu Robot\n\nitem New Robot,new\nmenu\nmenu Tools\n".getBytes());
	java.lang.reflect.Field p = MainFrame.class.getDeclaredField("PROPERTY_FILE");
	p.setAccessible(true);
	p.set(f, menu.getPath());
	java.lang.reflect.Method read = MainFrame.class.getDeclaredMethod("createMenuBar");
	read.setAccessible(true);
	assertEquals(2, ((JMenuBar) read.invoke(f)).getMenuCount());
    }

    @Test
    public void j2_startConstructRunTypeAndStartAgain() throws Exception {
	new File("mns/generatedRobotCommands.crl").delete();
	click(f.getContentPane(), "Start");
	MNSRobotPanel p = frame(MNSRobotPanel.class);
	clickModal(p, "Browse descriptor", () -> choose("bhvsrc/robby.crl"));
	clickModal(p, "Browse script", () -> choose("rbtrsc/hello.crl"));
	clickModal(p, "Construct", () -> answer("OK"));
	// Construct builds the robot from the chosen descriptor; two parts are expected from
	// robby.crl.
	waitFor(() -> Robot.getController().getCnsRobotParts().size() == 2);
	int m = moves();
	click(p, "Run Script");
	// The script must both move servos, shown by more than 20 new bytes, and speak, shown by more
	// than 20000 bytes of audio.
	waitFor(() -> moves() > m + 20 && spoken.length() > 20000);
	int n = moves();
	// The command field is found by its starting text; commands take the form
	// part*command*arguments.
	for (JTextField t : all(p, JTextField.class)) if (t.getText().startsWith("Type Commands")) t.setText("eyes*move*20 80");
	click(p, "Command");
	waitFor(() -> moves() > n);
	// A second Start opens another robot panel that reuses the existing robot and says so on the
	// console.
	click(f.getContentPane(), "Start");
	waitFor(() -> all(desk, MNSRobotPanel.class).size() == 2);
	assertTrue(console().contains("Robot already Created, using it!"));
    }

    @Test
    public void j3_motorsSlidersFieldsAndTree() throws Exception {
	click(f.getContentPane(), "Motors");
	MControl c = frame(MControl.class);
	assertEquals(2, all(c, MNSPartPanel.class).size());
	// The robot tree's root has one child for each of the two parts.
	assertEquals(2, all(c, RobotTree.class).get(0).getModel().getChildCount(all(c, RobotTree.class).get(0).getModel().getRoot()));
	// The second part panel, matched at the end with the controller's part at index 1.
	MNSPartPanel eyes = all(c, MNSPartPanel.class).get(1);
	int m = moves();
	// Moving the slider on the event thread sends servo bytes.
	edt(() -> all(eyes, JSlider.class).get(0).setValue(30));
	waitFor(() -> moves() > m);
	// Typing 70 into the third field and pressing "max 0" stores it as the maximum of the part's
	// device 0.
	edt(() -> all(eyes, JTextField.class).get(2).setText("70"));
	click(eyes, "max 0");
	assertEquals(70, ((mns.MNSRobotPart) Robot.getController().getCnsRobotParts().get(1)).getPartMax(0));
    }

    @Test
    public void j4_speechControlsReachTheGenerator() throws Exception {
	click(f.getContentPane(), "Speech");
	SpeechPanel p = frame(SpeechPanel.class);
	SpeechGenerator g = (SpeechGenerator) Robot.motorsystem.getDevices().get(0);
	edt(() -> all(p, JComboBox.class).get(0).setSelectedItem("kevin16"));
	waitFor(() -> console().contains("voice kevin16 is up and running"));
	// The sliders are told apart by name: Volume 70, Pitch 40, anything else 60.
	for (JSlider s : all(p, JSlider.class)) edt(() -> s.setValue(s.getName().equals("Volume") ? 70 : s.getName().equals("Pitch") ? 40 : 60));
	// Exact float equality, so the generator must map those slider values to exactly 0.7, 120 and
	// 150.
	waitFor(() -> g.getVolume() == 0.7f && g.getPitch() == 120f && g.getRate() == 150f);
	long l = spoken.length();
	edt(() -> all(p, JTextArea.class).get(0).setText("Turn your head to the left and look at the door"));
	click(p, "Speak");
	// The typed text must be echoed on the console and must add more than 20000 bytes of audio.
	waitFor(() -> console().contains("Speech generated with: Turn your head to the left and look at the door") && spoken.length() > l + 20000);
    }

    @Test
    public void j5_visionDanceAndMultiRobotWindows() throws Exception {
	click(f.getContentPane(), "Vision");
	frame(devs.visionpackage.org.cmotch.imageviewer.VisionWindow.class);
	cmd("dancegenerator");
	RythmGenerator r = frame(RythmGenerator.class);
	long l = spoken.length();
	click(r, "Play");
	// Playing the rhythm must add more than 100000 bytes of audio; Stop then ends it.
	waitFor(() -> spoken.length() > l + 100000);
	click(r, "Stop");
	cmd("mtool");
	MultiPanel m = frame(MultiPanel.class);
	assertTrue(m.isShowing() && m.getWidth() > 0);
	click(m, "Server Start");
	// After Server Start, the panel's second text area must show the MultiTool greeting.
	waitFor(() -> all(m, JTextArea.class).get(1).getText().contains("Welcome MultiTool"));
    }

    @Test
    public void j6_bioMonitorMoodsAndGraph() throws Exception {
	cmd("biomonitor");
	BioMonitor b = frame(BioMonitor.class);
	// The mood change takes effect inside the combo box handler, so the assertion right after edt
	// already sees energy 0.2.
	edt(() -> all(b, JComboBox.class).get(0).setSelectedItem("sad"));
	assertEquals(0.2, ((DynamicMood) GlobalState.getCurrentMoods().get(1)).getParameter("energy"), 0);
	BioDataFrame g = all(b, BioDataFrame.class).get(0);
	// The private Counter field is read by reflection; three more ticks show that the graph keeps
	// updating.
	java.lang.reflect.Field c = BioDataFrame.class.getDeclaredField("Counter");
	c.setAccessible(true);
	int n = c.getInt(g);
	waitFor(() -> c.getInt(g) > n + 2);
	// setClosed asks for confirmation, so it is queued with invokeLater and the Cancel answer is
	// given from this thread.
	SwingUtilities.invokeLater(() -> { try { b.setClosed(true); } catch (Exception e) { } });
	waitFor(() -> answer("Cancel"));
	edt(() -> {});
	assertTrue(b.isShowing());
	// After the cancelled close, the global mood still draws into the same BioDataFrame.
	assertSame(g, ((fenlador.ZeroMood) GlobalState.getGlobalMood()).getDisplay());
    }

    @Test
    public void j7_editorOpensChangesAndSaves() throws Exception {
	File crl = new File("../window-test.crl").getAbsoluteFile();
	// A minimal file, so the expected text after one insert is easy to state.
	Files.write(crl.toPath(), "<crl>\n</crl>\n".getBytes());
	click(f.getContentPane(), "Edit");
	Editor e = frame(Editor.class);
	clickModal(e, "Open", () -> approve(crl));
	waitFor(() -> e.text.getText().startsWith("<crl>"));
	// Offset 6 is just past "<crl>\n", so the robot line lands between the two tags.
	edt(() -> e.text.insert("<robot>r</robot>\n", 6));
	// click waits for the Save handler, so the file can be read straight after it.
	click(e, "Save");
	assertEquals("<crl>\n<robot>r</robot>\n</crl>\n", new String(Files.readAllBytes(crl.toPath())));
    }

    @Test
    public void j8_saveNewCascadeTileDebugQuit() throws Exception {
	File saved = new File("bhvsrc/robbySaved.crl");
	saved.delete();
	// saverobot writes the current robot to bhvsrc/robbySaved.crl; waiting for the file shows the
	// save ran.
	cmd("saverobot");
	waitFor(saved::exists);
	Object old = Robot.getController();
	// "new" must replace the controller object.
	cmd("new");
	assertNotSame(old, Robot.getController());
	click(f.getContentPane(), "Start");
	MNSRobotPanel p = frame(MNSRobotPanel.class);
	// The robot is rebuilt from the file just saved, and the eyes part must exist again.
	clickModal(p, "Browse descriptor", () -> choose(saved.getPath()));
	clickModal(p, "Construct", () -> answer("OK"));
	waitFor(() -> Robot.getController().getRobotPart("eyes") != null);
	cmd("cwins");
	// After cascading, every internal frame is half the desktop width.
	for (JInternalFrame i : desk.getAllFrames()) assertEquals(desk.getWidth() / 2, i.getWidth());
	cmd("twins");
	JInternalFrame[] a = desk.getAllFrames();
	// After tiling, no two distinct frames overlap; each frame is skipped only when compared with
	// itself.
	for (JInternalFrame i : a) for (JInternalFrame j : a) assertTrue(i == j || !i.getBounds().intersects(j.getBounds()));
	click(CommCenter.colsole, "debug");
	assertTrue(console().contains("Debug mode is: true"));
	// quit asks for confirmation, so it is queued; answering No must leave the window showing.
	SwingUtilities.invokeLater(() -> f.actionPerformed(new ActionEvent(f, 0, "quit")));
	waitFor(() -> answer("No"));
	edt(() -> {});
	assertTrue(f.isShowing());
    }

    @Test
    public void j9_notImplementedMenuItemSaysSoAndIsLogged() throws Exception {
	File logs = new File("logs/robot");
	// Removes the log folder so comms.log starts empty; a log path that is a plain file is skipped
	// by the exists check only if listFiles is non-null.
	if (logs.exists()) for (File x : logs.listFiles()) x.delete();
	logs.delete();
	// Each press of the logs button toggles logging: on here, off before About, so comms.log holds
	// exactly one notice.
	click(CommCenter.colsole, "logs");
	String said = "This is not yet implemented";
	int n = count(console(), said);
	click(f.popupMenu, "Test");
	assertEquals(n + 1, count(console(), said));
	click(CommCenter.colsole, "logs");
	click(f.popupMenu, "About");
	assertEquals(n + 2, count(console(), said));
	assertEquals(1, count(new String(Files.readAllBytes(new File(logs, "comms.log").toPath())), said));
	File blocked = new File(logs, "comms.log");
	blocked.delete();
	blocked.mkdir(); // the log file cannot be opened: logging stays off
	// Turning logging on again now fails, yet the notice from Test must still reach the console.
	click(CommCenter.colsole, "logs");
	click(f.popupMenu, "Test");
	blocked.delete();
	assertTrue(console().contains("Log files could not be opened"));
	assertEquals(n + 3, count(console(), said));
    }
}
