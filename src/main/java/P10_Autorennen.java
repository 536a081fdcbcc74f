/*
 * Shows a window with three car lanes, a reset button, a start button and one output field, and
 * runs a race in which each lane is moved by its own P10_AutoThread_v5. Reset puts each car back
 * to "O>o" and empties the output. Start creates three threads that share the output field, which
 * is both the result display and the stop signal: each car moves only while the field is empty, so
 * the first car to finish and write its report halts the others. The autos field keeps the last
 * start's threads so that a new start can check whether any is still running.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class P10_Autorennen extends JFrame {

    private JLabel     jLabelStart   = new JLabel();
    private JLabel     jLabelZiel    = new JLabel();
    private JTextField jTfAuto1      = new JTextField();
    private JTextField jTfAuto2      = new JTextField();
    private JTextField jTfAuto3      = new JTextField();
    private JButton    jBtAufstellen = new JButton();
    private JButton    jBtStart      = new JButton();
    private JTextField jTfAusgabe    = new JTextField();
    /**
     * Starts empty so that the alive check in the start handler lets the first click through.
     */
    private Thread[]   autos         = {};   // Threads des letzten Starts

    public P10_Autorennen() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        int frameWidth = 400;
        int frameHeight = 294;
        setSize(frameWidth, frameHeight);
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the frame, for example on a 1920-pixel-wide screen: (1920 - 400) / 2 = 760.
        int x = (d.width - getSize().width) / 2;
        int y = (d.height - getSize().height) / 2;
        setLocation(x, y);
        setTitle("P10_Autorennen  (racing.example)");
        setResizable(false);
        Container cp = getContentPane();
        // With no layout manager, every component below needs explicit pixel bounds from
        // setBounds.
        cp.setLayout(null);
        
        jTfAuto1.setBounds(24, 40, 345, 25);
        jTfAuto1.setForeground(Color.RED);
        // A monospaced font makes each space that the thread prepends move the car by the same
        // width.
        jTfAuto1.setFont(new Font("Courier New", Font.PLAIN, 12));
        jTfAuto1.setEditable(false);
        jTfAuto1.setText("O>o");
        cp.add(jTfAuto1);
        
        jTfAuto2.setBounds(24, 72, 345, 25);
        jTfAuto2.setFont(new Font("Courier New", Font.PLAIN, 12));
        jTfAuto2.setForeground(Color.BLUE);
        jTfAuto2.setEditable(false);
        jTfAuto2.setText("O>o");
        cp.add(jTfAuto2);
        
        jTfAuto3.setBounds(24, 104, 345, 25);
        jTfAuto3.setFont(new Font("Courier New", Font.PLAIN, 12));
        // 32768 is 0x008000 in packed RGB, which gives red 0, green 128 and blue 0.
        jTfAuto3.setForeground(new Color(32768));   // dunkelgruen
        jTfAuto3.setEditable(false);
        jTfAuto3.setText("O>o");
        cp.add(jTfAuto3);
        
        jLabelStart.setBounds(24, 16, 110, 20);
        jLabelStart.setText("Start");
        jLabelStart.setToolTipText("Zufallsrennen -- Programmbeschreibung auf www.racing.example/if-java-b4_2018.htm");
        cp.add(jLabelStart);
        
        jLabelZiel.setBounds(280, 16, 75, 19);
        jLabelZiel.setText("Ziel");
        jLabelZiel.setHorizontalAlignment(SwingConstants.RIGHT);
        cp.add(jLabelZiel);
        
        jBtAufstellen.setBounds(48, 144, 137, 25);
        jBtAufstellen.setText("Auf die Plätze..");
        jBtAufstellen.setMargin(new Insets(2, 2, 2, 2));
        jBtAufstellen.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) { jBtAufstellen_ActionPerformed(evt); }
        });
        jBtAufstellen.setToolTipText("(Zurück-)Setzen aller Autos an den Start");
        cp.add(jBtAufstellen);
        
        jBtStart.setBounds(208, 144, 137, 25);
        jBtStart.setText("Start");
        jBtStart.setMargin(new Insets(2, 2, 2, 2));
        jBtStart.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) { jBtStart_ActionPerformed(evt); }
        });
        jBtStart.setToolTipText("Start des automatischen, zufallsgesteuerten Rennens");
        cp.add(jBtStart);
        
        jTfAusgabe.setBounds(24, 200, 345, 25);
        jTfAusgabe.setEditable(false);
        jTfAusgabe.setToolTipText("Programmbeschreibung auf www.racing.example/if-java-b4_2018.htm");
        cp.add(jTfAusgabe);
        
        setVisible(true);
    }
    
    public static void main(String[] args) {
        new P10_Autorennen();
    }
    
    /**
     * Clearing the output matters: if it still holds text, a new start ends the race at once: no
     * car moves or reports.
     */
    public void jBtAufstellen_ActionPerformed(ActionEvent evt) {
        // Resets each lane to the same text that the constructor sets, so every car starts again
        // from the left edge.
        jTfAuto1.setText("O>o");
        jTfAuto2.setText("O>o");
        jTfAuto3.setText("O>o");
        jTfAusgabe.setText("");
    }

    public void jBtStart_ActionPerformed(ActionEvent evt) {
        // While a race still runs, Start is ignored, so no second thread drives the same car.
        for (Thread t : autos) if (t.isAlive()) return;
        // Each car must make 47 steps to finish, and each step prepends one space, so a finished
        // car reads 47 spaces followed by "O>o".
        P10_AutoThread_v5 t1 = new P10_AutoThread_v5(1,jTfAuto1,47,jTfAusgabe);  // object for racing-car 1
        P10_AutoThread_v5 t2 = new P10_AutoThread_v5(2,jTfAuto2,47,jTfAusgabe);  // object for racing-car 2
        P10_AutoThread_v5 t3 = new P10_AutoThread_v5(3,jTfAuto3,47,jTfAusgabe);  // object for racing-car 3
        // Stored before the threads start, so that a quick second click already sees them as
        // alive.
        autos = new Thread[] { t1, t2, t3 };
        // The start order does not decide the winner, because each step waits a random 70 to 269
        // ms.
        t1.start();  // start thread 1 for running
        t2.start();  // start thread 2 for running
        t3.start();  // start thread 3 for running
    }

}
