import com.bsg.bsmenu2midp2.sony.b;

import javax.microedition.lcdui.*;

// The game canvas; b_11: 0 the game, c_8 the machine, d_6 a picture.
public class a extends b {

    static final int c_8 = 1, d_6 = 2;
    Image[] a_18, b_13;
    int[] a_20;
    String[] a_19;
    boolean[] a_21;
    int e_5, a_16, f_4, b_11;
    int marker = 2;
    private int direction = 1, presses;

    String a_9(int number) {

        return "" + number;
    }

    void D() {

        try {

            for (int p = 0; p < e_5; p++) {

                a_18[p] = null;
                b_13[p] = Image.createImage("/t" + p + ".png");
            }
        } catch (Exception e) {
            ;
        }
    }

    void F() {

        try {

            a_18[f_4] = Image.createImage("/p" + f_4 + ".png");
        } catch (Exception e) {
            ;
        }
    }

    public void hideNotify() {

        b_11 = 0;
        super.hideNotify();
    }

    protected void tick() {

        if (b_11 == 0) {

            marker += direction * (4 + 2 * a_16);
            if (marker < 2 || marker > 173) {

                marker = marker < 2 ? 2 : 173;
                direction = -direction;
            }
        }
    }

    protected void key(int action) {

        if (b_11 == c_8 && (action == LEFT || action == RIGHT)) {

            f_4 = (f_4 + (action == LEFT ? e_5 - 1 : 1)) % e_5;
        } else if (b_11 == 0 && action == FIRE) {

            i += (85 - Math.abs(marker - 88)) * (a_16 + 1);
            if (++presses == 3) {

                presses = 0;
                if (i >= 200 * (a_16 + 1)) {

                    a_16++;
                }
                midlet.commandAction(a_2, this);
            }
        }
    }

    protected void paintGame(Graphics graphics, int colour, int highlight) {

        if (b_11 == c_8) {

            a(graphics, (String) a_3[1], colour, n + ((int[]) a_3[2])[2], o, 20);
            graphics.drawImage(b_13[f_4], n + 88, o + 110, 3);
            a(graphics, a_19[f_4], a_21[f_4] ? highlight : colour, n + 88, o + 150, 17);
        } else if (b_11 == d_6) {

            graphics.drawImage(a_18[f_4], n + 88, o + 110, 3);
        } else {

            graphics.setColor(highlight);
            graphics.drawRect(n + 2, o + 99, 171, 22);
            graphics.fillRect(n + marker - 1, o + 99, 3, 23);
        }
    }
}
