/*
 * Runs a picture shop on top of the superclass's screen flow. Prices load once from a bundled
 * resource, and the saved level, credits and bought flags are restored from the "PictureMachine"
 * record and written back to it on exit. commandAction moves an integer state between 12 (machine
 * screen), 13 (buy prompt) and 14 (picture view) and updates credits and purchases. a() then fills
 * the data arrays for that state, which a(Graphics) reads back when painting. Credits grow by the
 * score when command a_4.a_2 arrives and shrink by a price on each purchase.
 */
import com.bsg.bsmenu2midp2.sony.b;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class PictureMachine extends com.bsg.bsmenu2midp2.sony.a {

    private a machine;
    private Command openCommand = new Command("", 1, 0);
    private Command exitCommand = new Command("", 1, 0);
    private Command buyCommand = new Command("", 1, 0);
    private Command cancelCommand = new Command("", 1, 0);
    private Command closeCommand = new Command("", 1, 0);
    /**
     * Kept here rather than in machine; it is saved and restored next to machine.level.
     */
    private int credits;

    public PictureMachine() {

        super(new a(), true, true, new int[]{0xffffff, 0});
        b_2 = 1;
        q = 0xffff00;
    }

    public final void a(Gauge gauge) {

        this.machine = (a) a_4;

        DataInputStream priceData;
        try {

            // Loading runs only while pictures is still null, so calling this again keeps the
            // prices and state already loaded.
            if (this.machine.pictures == null) {

                // picture prices come from the bundled resource
                priceData = new DataInputStream(this.getClass().getResourceAsStream("/p.pmc"));

                // The resource holds one count byte followed by that many int prices.
                machine.count = priceData.readByte();
                machine.pictures = new Image[machine.count];
                machine.thumbnails = new Image[machine.count];
                machine.prices = new int[machine.count];
                machine.priceTexts = new String[machine.count];

                machine.bought = new boolean[machine.count];
                int i = 0;
                for (i = 0; i < machine.count; i++) {

                    machine.prices[i] = priceData.readInt();
                    machine.priceTexts[i] = machine.format(machine.prices[i]);
                }
                priceData.close();

                // restore the saved state written in destroyApp
                DataInputStream savedData = new DataInputStream(new ByteArrayInputStream(this.a("PictureMachine")));

                machine.level = savedData.readInt();
                credits = savedData.readInt();

                for (i = 0; i < machine.bought.length; i++) {

                    machine.bought[i] = savedData.readBoolean();
                }
                savedData.close();
            }
        } catch (Exception e) {
            // If the saved record can't be read, the arrays built above stay in place with every
            // bought flag false.
            ;
        }

        int i = 1;
        try {

            // Opening with createIfNecessary false throws when store "s" doesn't exist, so i stays
            // 1 unless the store is present.
            RecordStore.openRecordStore("s", false).closeRecordStore();
            i = 2;
        } catch (Exception e) {
            ;
        }

        // The same texts[37] entry is matched in commandAction to enter the machine screen.
        b_3 = a(b_3, a_4.texts[37], i);
    }

    public final void destroyApp(boolean flag) {

        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);

            dataOutputStream.writeInt(machine.level);
            dataOutputStream.writeInt(credits);

            // Writes machine.count flags, the same number that a(Gauge) reads back through
            // bought.length.
            for (int i = 0; i < machine.count; i++) {

                dataOutputStream.writeBoolean(machine.bought[i]);
            }
            this.a("PictureMachine", byteArrayOutputStream.toByteArray());
            dataOutputStream.close();
        } catch (Exception e) {
            ;
        }

        super.destroyApp(flag);
    }

    public final void commandAction(Command command, Displayable displayable) {

        // Choosing the list entry whose text equals texts[37], or cancelling the buy prompt,
        // returns to the machine screen.
        if ((command == a_13 && ((String[]) ((b) displayable).data[1])[((int[]) ((b) displayable).data[2])[0]].equals(a_4.texts[37])) || command == this.cancelCommand) {
            this.state = 12;
            a_4.c_2 = false;
        } else if (command == this.closeCommand) {
            this.state = 12;
            this.machine.hideNotify();
        } else if (command == this.openCommand) {
            // A picture already bought opens straight into the view; otherwise the buy prompt is
            // shown first.
            if (this.machine.bought[this.machine.selected]) {

                this.state = 14;
            } else {

                this.state = 13;
            }
            this.machine.hideNotify();
        } else if (command == this.exitCommand) {

            this.state = 1;
            this.machine.hideNotify();
        } else if (command == this.buyCommand) {

            // There is no balance check here; it relies on state 13 adding buyCommand only when
            // credits cover the price.
            this.credits -= this.machine.prices[this.machine.selected];
            this.machine.bought[this.machine.selected] = true;
            this.state = 14;
            a_4.c_2 = false;
        } else if (command == a_4.a_2) {

            // The score is added before the superclass handles the same command.
            this.credits += a_4.score;
            super.commandAction(command, displayable);
        } else {

            super.commandAction(command, displayable);
        }
    }

    public final void a() {

        if (this.state == 12) {

            String title = a_4.a(a_4.texts[35], a_4.texts[0], this.machine.format(this.credits));
            int width = a_4.a(title);
            // Centres the title on the 176-pixel width: a title 100 wide gives x = 38. A title
            // wider than the screen is pinned to x 0 and flagged with h = -1.
            int x = (176 - width) / 2;
            int h = 0;

            if (x < 0) {

                x = 0;
                h = -1;
            }

            this.machine.loadThumbnails();
            this.machine.mode = a.MACHINE;
            this.machine.data = new Object[]{b_5,
                    title, new int[]{0, width, x, h}, new Object[][]{this.a(
                    this.a_6[38], this.openCommand), this.b(this.a_6[0], this.exitCommand)}};
            a_4.g = 2;
            a_4.repaint();
            a_4.showNotify();
        } else if (this.state == 13) {

            String message;
            String title = a_4.a(a_4.texts[35], a_4.texts[0], this.machine.format(this.credits));
            int width = a_4.a(title);
            int x = (176 - width) / 2;
            int y = 0;

            if (x < 0) {

                x = 0;
                y = -1;
            }

            if (this.credits >= this.machine.prices[this.machine.selected]) {

                message = this.a_4.texts[38];
            } else {

                message = this.a_4.texts[39];
            }
            // The chosen text gets the formatted price through texts[0] and is then passed to
            // a_4.a with a width of 171.
            message = a_4.a(a_4.a(message, a_4.texts[0], this.machine.format(this.machine.prices[this.machine.selected])), 171);
            a_4.g = 10;

            // the buy option is offered only when the credits cover the price
            Object[][] keys;
            if (this.credits >= this.machine.prices[this.machine.selected]) {

                keys = new Object[][]{this.a(this.a_6[41], this.buyCommand), this.b(this.a_6[0], this.cancelCommand)};
            } else {

                keys = new Object[][]{this.b(this.a_6[0], this.cancelCommand)};
            }

            a_4.data = new Object[]{this.b_5, title, message, keys, new int[]{0, a_4.b(message), 0, width, x, y}};
            a_4.showNotify();
        } else if (this.state == 14) {

            this.machine.loadPicture();
            this.machine.mode = a.PICTURE;
            a_4.g = 2;
            a_4.data = new Object[]{null, null, null, new Object[][]{this.b(this.a_6[0], this.closeCommand)}};
            a_4.repaint();
            a_4.showNotify();
        } else {
            super.a();
        }
    }

    public final void a(Graphics graphics, int i) {

        graphics.setColor(0);
        graphics.fillRect(0, 0, 176, 220);

        // Converts the percentage i into pixels of a 171-wide bar in 8-bit fixed point: i = 50
        // gives 12800 / 100 = 128, then 171 * 128 >> 8 = 85.
        int w = 171 * ((i << 8) / 100) >> 8;

        for (int i1 = 0; i1 < w; i1++) {

            int i4 = (i1 << 8) / 171;
            // The red level falls along the bar: at i1 = 0 it is 255, and halfway, with i4 = 128,
            // it is 255 + (-32640 >> 8) = 127.
            graphics.setColor(255 + (-255 * i4 >> 8), 0, 0);
            graphics.drawLine(2 + i1, 99, 2 + i1, 121);
        }
    }

    public final void a(Graphics graphics) {

        graphics.setColor(g_2);
        graphics.fillRect(0, 0, 176, 220);

        if (a_4.data[0] != null) {

            // Anchor 3 is HCENTER | VCENTER, so the image is centred on the 176 x 220 screen.
            graphics.drawImage((Image) a_4.data[0], 88, 220 - 110, 3);
        }

        a_4.a(graphics, (String) a_4.data[1], b_9, a_4.n + ((int[]) a_4.data[2])[2]
                + ((int[]) a_4.data[2])[0], a_4.o, 20);
        // Starts the rows so that the whole block of rows and the gaps between them is centred
        // vertically, shifted by the scroll offset o.
        int i = a_4.o + (220 - a_15 * a_9.length - e_4 * (
                a_9.length - 1)) / 2;

        for (int i1 = 0; i1 < a_9.length; i1++) {

            // the selected row blinks while the screen is not scrolled
            if (i1 != k || (a_4.n == 0 && a_4.o == 0 && s == 1)) {

                // Anchor 17 is TOP | HCENTER. Names are centred at x 44 and values at x 132, and
                // both move with the scroll offset n.
                a_4.a(graphics, c_2[i1], b_9, a_4.n + 44, i, 17);
                a_4.a(graphics, machine.format(a_9[i1]), b_9, a_4.n + 176 - 44, i, 17);
            }

            i += a_15 + e_4;
        }

        if (a_4.n == 0 && a_4.o == 0) {

            // Flips the blink phase on each unscrolled paint. While scrolled, s is frozen, and the
            // selected row is not drawn at all.
            s ^= 1;
        }
    }
}
