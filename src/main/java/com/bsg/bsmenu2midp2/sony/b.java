/*
 * Provides the full-screen canvas the menu MIDlet drives: a thread runs run(), which asks the
 * MIDlet to prepare each screen and then repaints every 50 ms while c_2 is set. showNotify puts n
 * and o at one screen size, and each frame halves them so the content slides into place; paint
 * reads the shared data array for titles, menu rows and soft-key labels. Key presses go first to
 * the soft-key table, then to menu navigation or to the game subclass through key(). It also holds
 * text helpers for substitution, word wrap and splitting.
 */
package com.bsg.bsmenu2midp2.sony;

import javax.microedition.lcdui.*;

// The full-screen canvas; g: 0 loading, 1 menu, 2 game, 3 high scores, 10 message.
public abstract class b extends Canvas implements Runnable {

    public String[] texts;
    public volatile boolean c_2;
    public Command a_2 = new Command("", 1, 0);
    public int score, g, n, o;
    public Object[] data;
    protected a midlet;
    Font font;

    public String a(String text, String key, String value) {

        int p = text.indexOf(key);
        // Replaces the first occurrence of key; key must be present, since an indexOf of -1 makes
        // substring throw.
        return text.substring(0, p) + value + text.substring(p + key.length());
    }

    public int a(String text) {

        return font.stringWidth(text);
    }

    public String a(String text, int width) {

        String[] words = split(text, ' ');
        String lines = words[0];
        for (int w = 1; w < words.length; w++) {

            // Greedy wrap: only the current last line plus the next word is measured, and a word
            // wider than width still sits alone on its own line.
            lines += (a(lines.substring(lines.lastIndexOf('\n') + 1) + ' ' + words[w]) > width ? '\n' : ' ') + words[w];
        }
        return lines;
    }

    public int b(String text) {

        return split(text, '\n').length * font.getHeight();
    }

    public void a(Graphics graphics, String text, int colour, int x, int y, int anchor) {

        String[] lines = split(text, '\n');
        graphics.setColor(colour);
        graphics.setFont(font);
        for (int l = 0; l < lines.length; l++) {

            graphics.drawString(lines[l], x, y + l * font.getHeight(), anchor);
        }
    }

    String[] split(String text, char mark) {

        int e = text.indexOf(mark);
        // Splits at the first mark and prepends the head to the split rest; "1 2 " yields "1", "2"
        // and a trailing empty string.
        return e < 0 ? new String[]{text} : midlet.a(split(text.substring(e + 1), mark), text.substring(0, e), 0);
    }

    public void showNotify() {

        // Halving gives 176, 88, 44, 22, 11, 5, 2, 1, 0 for n, so each slide takes about nine
        // frames.
        n = 176;
        o = 220;
        c_2 = true;
    }

    public void hideNotify() {

        c_2 = false;
    }

    public void run() {

        while (true) {

            // The outer loop ends only once the MIDlet reaches state 4; each time c_2 is cleared
            // the inner loop exits and the next screen is prepared here.
            midlet.a();
            if (midlet.state == 4) {

                return;
            }
            while (c_2) {

                n /= 2;
                o /= 2;
                // Game time advances only while the canvas is visible, so a covering screen
                // freezes the marker.
                if (g == 2 && isShown()) {

                    tick();
                }
                repaint();
                try {
                    Thread.sleep(50);
                } catch (Exception e) {
                    ;
                }
            }
        }
    }

    protected void keyPressed(int key) {

        // Keys are ignored while loading or between screens.
        if (g == 0 || !c_2) {

            return;
        }
        Object[][] keys = (Object[][]) data[3];
        for (int e = 0; e < keys.length; e++) {

            if (keys[e][2].equals(new Integer(key))) {

                midlet.commandAction((Command) keys[e][1], this);
            }
        }
        int action = getGameAction(key);
        if (g == 1) {

            int[] selected = (int[]) data[2];
            if (action == FIRE) {

                midlet.commandAction(midlet.a_13, this);
            } else if (action == UP || action == DOWN) {

                // Wraps: moving up from row 0 selects the last item.
                selected[0] = (selected[0] + (action == UP ? midlet.b_3.length - 1 : 1)) % midlet.b_3.length;
            }
        } else if (g == 2) {

            key(action);
        }
    }

    protected void paint(Graphics graphics) {

        a menu = midlet;
        if (g == 0) {

            menu.a(graphics, menu.gauge.getValue());
            return;
        }
        // Nothing is painted while c_2 is cleared, when data may belong to a screen being
        // replaced.
        if (!c_2) {

            return;
        }
        if (g == 3) {

            menu.a(graphics);
        } else {

            graphics.setColor(menu.g_2);
            graphics.fillRect(0, 0, 176, 220);
            if (data[0] != null) {

                graphics.drawImage((Image) data[0], n + 88, o + 110, 3);
            }
        }
        if (g == 1) {

            // Rows are font height plus e_4 apart and centred as a block: a 16-pixel font gives
            // rows of 20, and three items start at y 80.
            int row = menu.a_15 + menu.e_4;
            for (int r = 0; r < menu.b_3.length; r++) {

                a(graphics, menu.b_3[r], r == ((int[]) data[2])[0] ? menu.q : menu.b_9, n + 88,
                        o + (220 - row * menu.b_3.length) / 2 + r * row, 17);
            }
        } else if (g == 2) {

            paintGame(graphics, menu.b_9, menu.q);
        } else if (g == 10) {

            int[] layout = (int[]) data[4];
            a(graphics, (String) data[1], menu.b_9, n + layout[4], o, 20);
            a(graphics, (String) data[2], menu.b_9, n + 88, o + (220 - layout[1]) / 2, 17);
        }
        Object[][] keys = (Object[][]) data[3];
        for (int e = 0; e < keys.length; e++) {

            boolean left = keys[e][2].equals(new Integer(-6));
            // Anchors 36 and 40 are BOTTOM|LEFT and BOTTOM|RIGHT, pinning the labels to the lower
            // corners.
            a(graphics, (String) keys[e][0], menu.q, n + (left ? 2 : 174), o + 220, left ? 36 : 40);
        }
    }

    protected abstract void tick();

    protected abstract void key(int action);

    protected abstract void paintGame(Graphics graphics, int colour, int highlight);
}
