import javax.swing.JTextField;

public class P10_AutoThread_v5 extends Thread {
    int nummer;            // Autonummer
    JTextField rennbahn;   // Text-Anzeige fuer das Auto
    int max;               // Rennbahnlaenge
    JTextField ausgabe;    // Ausgabe-Feld, um zu erkennen, wann ein anderes Auto im Ziel ist

    public P10_AutoThread_v5 (int nr, JTextField tf, int ende, JTextField jTfAus) {
        nummer = nr; rennbahn = tf;
        max = ende; ausgabe = jTfAus;
    }
    private void warte (int ms) {
        try { Thread.sleep(ms);
        } catch ( InterruptedException e ) { System.out.println("** Fehler beim Warten: "+e); }
    }
    private void warteZufällig() {
        warte( (int) (70 + 200*Math.random()));
    }
    public void run () {
        // Stops after max steps or once the output is non-empty, so the first finisher halts the
        // others.
        int schritt = 0;
        for ( ; schritt < max && ausgabeLeer(); schritt++ ) {
            String auto = rennbahn.getText();
            // Each step prepends one space, moving the car one column right.
            rennbahn.setText(" " + auto);
            warteZufällig();
        }
        // Only a car that made all max steps is in the goal; a halted one reports nothing.
        // All cars share the output: read and append it under one lock, so no report is lost.
        if ( schritt == max ) {
            synchronized (ausgabe) {
                ausgabe.setText( ausgabe.getText() + "Auto " + nummer + " im Ziel!  " );
            }
        }
    }
    private boolean ausgabeLeer() {
        synchronized (ausgabe) { return ausgabe.getText().equals(""); }
    }
}
