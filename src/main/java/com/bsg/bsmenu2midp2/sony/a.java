/*
 * Drives the menu flow as a state machine stepped from the canvas thread: each time the canvas
 * leaves its frame loop, a() reads state and either loads resources or builds the data array the
 * canvas paints from, then restarts the loop. commandAction only sets state and clears the canvas
 * flag, so the next a() call performs the switch. High scores live as five descending ints in a_9
 * and persist as one space-separated record in the store "s". Subclasses supply the gauge handling
 * during loading and the painting of the loading and high-score screens.
 */
package com.bsg.bsmenu2midp2.sony;

import java.io.*;

import javax.microedition.lcdui.*;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

// The menu MIDlet; state: 0 loading, 1 menu, 2 game, 3 high scores, 4 exit.
public abstract class a extends MIDlet implements CommandListener {

    protected b a_4;
    protected int b_2, q, b_9, g_2, state, a_15, e_4 = 4, k = -1, s;
    protected Command a_13 = new Command("", 1, 0);
    protected String[] b_3, a_6, c_2 = {"1", "2", "3", "4", "5"};
    protected Image b_5;
    protected int[] a_9 = new int[5];
    Gauge gauge = new Gauge(null, false, 100, 0);
    private boolean highScores, exit, started;

    public a(b canvas, boolean highScores, boolean exit, int[] colours) {

        a_4 = canvas;
        canvas.midlet = this;
        canvas.setFullScreenMode(true);
        this.highScores = highScores;
        this.exit = exit;
        b_9 = colours[0];
        g_2 = colours[1];
    }

    public void startApp() {

        if (!started) {

            started = true;
            Display.getDisplay(this).setCurrent(a_4);
            // The started flag keeps a resume after pause from starting a second canvas thread.
            new Thread(a_4).start();
        }
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean flag) {
    }

    public void a() {

        Object items = null, layout = null;
        Object[][] keys = {};
        if (state == 0) {

            // A null result, when no table was ever saved, makes the String constructor below
            // throw, and the catch leaves all five scores at zero.
            byte[] saved = a("s");
            a_4.g = 0;
            try {

                a_4.texts = texts("/texts.txt");
                a_6 = texts("/keys.txt");
                a_4.font = Font.getFont(Font.FACE_SYSTEM, b_2, Font.SIZE_MEDIUM);
                a_15 = a_4.font.getHeight();
                b_5 = Image.createImage("/l.png");
                String[] table = a_4.split(new String(saved), ' ');
                for (int r = 0; r < 5; r++) {

                    a_9[r] = Integer.parseInt(table[r]);
                }
            } catch (Exception e) {
                ;
            }
            gauge.setValue(50);
            a_4.repaint();
            // Menu items: texts[1] always, texts[2] at index 1 only when high scores are enabled
            // and a table exists, texts[3] last when exit is enabled.
            b_3 = new String[]{a_4.texts[1]};
            if (highScores && saved != null) {

                b_3 = a(b_3, a_4.texts[2], 1);
            }
            if (exit) {

                b_3 = a(b_3, a_4.texts[3], b_3.length);
            }
            a(gauge);
            gauge.setValue(100);
            // Clearing c_2 with state 1 makes the run loop call a() again at once, which builds
            // the menu data.
            state = 1;
            a_4.c_2 = false;
            return;
        } else if (state == 1) {

            items = b_3;
            // One-element array holding the selected menu row, changed in place by keyPressed.
            layout = new int[1];
            keys = new Object[][]{a(a_6[1], a_13)};
        } else if (state == 2) {

            // The score survives only when the canvas was already in the game, as when a() runs
            // again after hideNotify; arriving from the menu resets it.
            a_4.score = a_4.g == 2 ? a_4.score : 0;
        } else if (state == 3) {

            items = a_4.texts[2];
            int width = a_4.a(a_4.texts[2]);
            // Index 2 centres the title: a width of 80 gives an x of 48.
            layout = new int[]{0, width, (176 - width) / 2, 0};
            keys = new Object[][]{b(a_6[0], new Command("", 2, 0))};
            s = 1;
        } else {

            destroyApp(true);
            notifyDestroyed();
            return;
        }
        // Canvas data layout: image, items or title, layout ints, soft-key tuples.
        a_4.data = new Object[]{b_5, items, layout, keys};
        a_4.g = state;
        a_4.showNotify();
    }

    public void commandAction(Command command, Displayable displayable) {

        // -1 means the last round made no new high score.
        k = -1;
        if (command == a_13) {

            String item = b_3[((int[]) a_4.data[2])[0]];
            state = item.equals(a_4.texts[1]) ? 2 : item.equals(a_4.texts[2]) ? 3 : 4;
        } else if (command == a_4.a_2) {

            String table = "";
            // Inserts from the bottom of the descending table: for {500,300,200,100,50} and score
            // 250 the loop shifts 50, 100 and 200 down and stops at 300, giving
            // {500,300,250,200,100} with k 2. Equal scores land below existing ones, and the old
            // fifth entry drops off.
            for (int r = 4; r >= 0 && a_4.score > a_9[r]; r--) {

                if (r < 4) {

                    a_9[r + 1] = a_9[r];
                }
                a_9[r] = a_4.score;
                k = r;
            }
            for (int r = 0; r < 5; r++) {

                // The trailing space leaves an empty sixth field after split, which loading
                // ignores.
                table += a_9[r] + " ";
            }
            a("s", table.getBytes());
            state = 3;
        } else {

            // Any other command, such as the high-score back key, reloads everything from state 0.
            state = 0;
        }
        a_4.c_2 = false;
    }

    public byte[] a(String name) {

        try {

            RecordStore store = RecordStore.openRecordStore(name, false);
            byte[] data = store.getRecord(1);
            store.closeRecordStore();
            return data;
        } catch (Exception e) {

            return null;
        }
    }

    public void a(String name, byte[] data) {

        try {

            RecordStore store = RecordStore.openRecordStore(name, true);
            // A new store has no record 1, so an empty one is added before setRecord.
            if (store.getNumRecords() == 0) {

                store.addRecord(null, 0, 0);
            }
            store.setRecord(1, data, 0, data.length);
            store.closeRecordStore();
        } catch (Exception e) {
            ;
        }
    }

    /**
     * Returns a new array one longer with item at index, which may range from 0 to items.length.
     */
    public String[] a(String[] items, String item, int index) {

        String[] copy = new String[items.length + 1];
        System.arraycopy(items, 0, copy, 0, index);
        copy[index] = item;
        System.arraycopy(items, index, copy, index + 1, items.length - index);
        return copy;
    }

    public Object[] a(String label, Command command) {

        // -6 marks a left soft key: paint draws its label bottom-left, and keyPressed matches it
        // against the raw key code.
        return new Object[]{label, command, new Integer(-6)};
    }

    public Object[] b(String label, Command command) {

        // -7 keys are drawn bottom-right.
        return new Object[]{label, command, new Integer(-7)};
    }

    private String[] texts(String path) throws Exception {

        DataInputStream in = new DataInputStream(getClass().getResourceAsStream(path));
        // Reads the whole resource in one go, then splits the UTF-8 text into lines.
        byte[] bytes = new byte[in.available()];
        in.readFully(bytes);
        return a_4.split(new String(bytes, "UTF-8"), '\n');
    }

    public abstract void a(Gauge gauge);

    public abstract void a(Graphics graphics, int percent);

    public abstract void a(Graphics graphics);
}
