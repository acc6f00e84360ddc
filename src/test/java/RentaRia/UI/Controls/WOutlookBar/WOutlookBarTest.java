/*
 * Builds an outlook bar with a Mail bar of eight items, the second of them disabled, and a Notes
 * bar with one item, all drawn with one red 32 px image. It then shows the bar at 150x300 and
 * drives it only through clicks at fixed coordinates. Item clicks are recorded by text, and the
 * test checks pixels, the active bar and each bar's first visible index.
 */
package RentaRia.UI.Controls.WOutlookBar;

import static RentaRia.SwingFixture.*;
import static org.junit.Assert.*;

import RentaRia.UI.Controls.ImageList;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

public class WOutlookBarTest
{
    @After
    public void tearDown()
    {
        DisposeAll();
    }

    @Test
    public void BarsSwitchScrollAndItemsClickAndStick()
    {
        WOutlookBar outlook = new WOutlookBar();
        BufferedImage red = new BufferedImage(32,32,BufferedImage.TYPE_INT_RGB);
        Graphics g = red.getGraphics();
        g.setColor(Color.RED);
        g.fillRect(0,0,32,32);
        ImageList images = new ImageList(32,32);
        images.Add(red);
        outlook.setImageList(images);
        Bar mail = outlook.getBars().Add("Mail");
        for(int i=0;i<8;i++){
            mail.getItems().Add("Item " + i,0);
        }
        mail.getItems().get(1).setEnabled(false);
        Bar notes = outlook.getBars().Add("Notes");
        notes.getItems().Add("Note",0);
        ArrayList<String> clicked = new ArrayList<String>();
        // Recording only the text lets the later assertions show that clicks on the disabled item
        // and on bar titles add nothing.
        outlook.addItemClickedListener(e -> clicked.add(((Item)e.getSource()).getText()));
        Show(outlook,150,300);

        // Mail is active: its title on top, Notes at the bottom, items from y 26 on.
        assertSame(mail,outlook.getActiveBar());
        int itemHeight = mail.getItems().get(0).getBounds().height;
        // The first item's image is taken to start at y 30, so its centre is 16 px further in each
        // direction.
        assertEquals(Color.RED,Pixel(outlook,mail.getItems().get(0).getImageRect().x + 16,30 + 16));
        Click(outlook,75,40);
        // This y lands inside the second item, which is disabled, so the list must still hold only
        // Item 0.
        Click(outlook,75,26 + itemHeight + 10);
        assertEquals(Arrays.asList("Item 0"),clicked);
        // The pixel near the left edge of the clicked item must keep the pressed colour after the
        // mouse is released.
        assertEquals(outlook.getViewStyle().getButtonPressedColor(),Pixel(outlook,5,30));

        // Down scrolls one item, up scrolls back.
        assertFalse(outlook.getIsUpScrollBtnVisible());
        // The down scroll button is expected near the bottom right corner of the 150x300 area.
        Click(outlook,138,266);
        assertEquals(1,mail.getFirstVisibleIndex());
        Click(outlook,138,34);
        assertEquals(0,mail.getFirstVisibleIndex());

        // With the last item hidden, scrolling stops once the last visible item shows.
        mail.getItems().get(7).setVisible(false);
        // The bound of 8 ends the loop even if the down button never disappears.
        for(int i=0;i<8 && outlook.getIsDownScrollBtnVisible();i++){
            Click(outlook,138,266);
        }
        assertFalse(outlook.getIsDownScrollBtnVisible());
        assertTrue(mail.getBarClientRect().contains(mail.getItems().get(6).getBounds()));

        // The Notes title sits at the bottom while Mail is active, and after the switch it moves
        // up to y 22.
        Click(outlook,75,289);
        assertSame(notes,outlook.getActiveBar());
        assertEquals(22,notes.getBarRect().y);
        Click(outlook,75,70);
        assertEquals(Arrays.asList("Item 0","Note"),clicked);

        // Hiding an item redraws the bar without it.
        Item note = notes.getItems().get(0);
        int x = note.getImageRect().x + 16;
        int y = note.getImageRect().y + 16;
        assertEquals(Color.RED,Pixel(outlook,x,y));
        // The change runs through Edt, and Idle is called before the pixel is sampled again.
        Edt(() -> note.setVisible(false));
        Idle();
        assertNotEquals(Color.RED,Pixel(outlook,x,y));
    }
}
