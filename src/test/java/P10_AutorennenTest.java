/*
 * JUnit 4 tests that open the P10_Autorennen window on the event dispatch thread before each test,
 * scan its content pane for text fields, label texts and the two buttons, and dispose it
 * afterwards. The tests check the starting layout, the finish reports after a race, the reset by
 * the line-up button, that a second Start without a reset changes nothing, and that closing
 * disposes the window. The helper rennen clicks Start, joins the car threads, then parses the
 * output field, and text reads each field under its document lock.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Drives the real window through its buttons; the races run on the real car threads. */
public class P10_AutorennenTest {
    private static final String AUTO = "O>o";
    /**
     * Each report carries two trailing spaces, and group 1 captures the car number, 1 to 3.
     */
    private static final Pattern BERICHT = Pattern.compile("Auto ([123]) im Ziel!  ");

    private P10_Autorennen fenster;
    /**
     * Filled in content-pane order, and the tests rely on indices 0 to 2 being the cars and 3 the
     * output.
     */
    private final List<JTextField> felder = new ArrayList<JTextField>();   // Auto 1 bis 3, Ausgabe
    private final List<String> beschriftungen = new ArrayList<String>();
    private JButton jBtAufstellen, jBtStart;

    @Before
    public void oeffnen() throws Exception {
        // invokeAndWait blocks until the constructor has finished on the EDT, so fenster is set
        // before the scan below.
        SwingUtilities.invokeAndWait(() -> fenster = new P10_Autorennen());
        for (Component c : fenster.getContentPane().getComponents()) {
            if (c instanceof JTextField) felder.add((JTextField) c);
            if (c instanceof JLabel) beschriftungen.add(((JLabel) c).getText());
            // Any button not labelled "Start" is taken as jBtAufstellen, and with several such
            // buttons the last one wins.
            if (c instanceof JButton && ((JButton) c).getText().equals("Start")) jBtStart = (JButton) c;
            else if (c instanceof JButton) jBtAufstellen = (JButton) c;
        }
    }

    @After
    public void schliessen() throws Exception {
        SwingUtilities.invokeAndWait(fenster::dispose);
    }

    @Test
    public void startZeigtDieAutosAmStart() {
        assertEquals("P10_Autorennen  (racing.example)", fenster.getTitle());
        assertEquals(400, fenster.getWidth());
        assertEquals(294, fenster.getHeight());
        assertTrue(fenster.isShowing());
        Color[] farben = { Color.RED, Color.BLUE, new Color(0, 128, 0) };
        for (int i = 0; i < 3; i++) {
            assertEquals(AUTO, text(i));
            assertEquals(farben[i], felder.get(i).getForeground());
            assertFalse(felder.get(i).isEditable());
        }
        assertEquals("", text(3));
        assertEquals("[Start, Ziel]", beschriftungen.toString());
        assertEquals("Auf die Plätze..", jBtAufstellen.getText());
    }

    @Test
    public void rennenMeldetNurDieAutosImZiel() throws Exception {
        List<Integer> berichte = rennen();
        assertFalse(berichte.isEmpty());
        // A car still pausing after its 47th step lets another one reach 47 too, never more;
        // each car at 47 reports once, a halted one not at all.
        for (int i = 0; i < 3; i++) {
            // A car at rest shows up to 47 leading spaces before "O>o", for example 47 spaces once
            // it has finished.
            assertTrue(text(i), text(i).matches(" {0,47}O>o"));
            // The expected count is 1 when car i+1 stands at exactly 47 spaces, and 0 otherwise.
            assertEquals(text(i).matches(" {47}O>o") ? 1 : 0, Collections.frequency(berichte, i + 1));
        }
    }

    @Test
    public void aufstellenBringtAlleAutosAnDenStart() throws Exception {
        rennen();
        klick(jBtAufstellen);
        for (int i = 0; i < 3; i++) assertEquals(AUTO, text(i));
        assertEquals("", text(3));
    }

    @Test
    public void startOhneAufstellenAendertNichts() throws Exception {
        rennen();
        String[] vorher = { text(0), text(1), text(2), text(3) };
        // A second Start without a reset must leave all four texts identical.
        rennen();
        for (int i = 0; i < 4; i++) assertEquals(vorher[i], text(i));
    }

    @Test
    public void schliessenGibtNurDasFensterFrei() throws Exception {
        SwingUtilities.invokeAndWait(() ->
            fenster.dispatchEvent(new WindowEvent(fenster, WindowEvent.WINDOW_CLOSING)));
        // isDisplayable turns false once the close event has disposed the window.
        assertFalse(fenster.isDisplayable());
    }

    /** Clicks Start, waits up to 30 s for each car thread to end; returns the reported car numbers in order. */
    private List<Integer> rennen() throws Exception {
        klick(jBtStart);
        // The map's key set is a snapshot of live threads, and joining an already finished thread
        // returns at once.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof P10_AutoThread_v5) t.join(30000);
        }
        List<Integer> nummern = new ArrayList<Integer>();
        Matcher m = BERICHT.matcher(text(3));
        while (m.find()) nummern.add(Integer.parseInt(m.group(1)));
        return nummern;
    }

    private static void klick(AbstractButton knopf) throws Exception {
        // doClick runs the action listeners on the EDT before invokeAndWait returns.
        SwingUtilities.invokeAndWait(knopf::doClick);
    }

    /** Reads a field under its document's read lock, as the car threads write from outside the EDT. */
    private String text(int feld) {
        JTextField tf = felder.get(feld);
        // The one-element array lets the lambda hand back its result, because render runs it
        // synchronously.
        String[] text = new String[1];
        tf.getDocument().render(() -> text[0] = tf.getText());
        return text[0];
    }
}
