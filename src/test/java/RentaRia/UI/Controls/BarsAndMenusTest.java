/*
 * UI tests that show the menu bar, context menus, a desktop window menu, the tab control and the
 * status bar in real windows. They drive these with robot mouse moves and clicks, then check the
 * listener events, which popups show, the layout bounds and the screen pixels. Each test disposes
 * all windows afterwards, because ShowingPopups scans every window and would otherwise count
 * popups left over from an earlier test.
 */
package RentaRia.UI.Controls;

import static RentaRia.SwingFixture.*;
import static org.junit.Assert.*;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

public class BarsAndMenusTest
{
    @After
    public void tearDown()
    {
        DisposeAll();
    }

    /**
     * A square filled with one color. Used as a tab image and a status icon, so that pixel checks
     * can look for that exact color.
     */
    static BufferedImage NewImage(Color color,int size)
    {
        BufferedImage image = new BufferedImage(size,size,BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(color);
        g.fillRect(0,0,size,size);
        g.dispose();
        return image;
    }

    /**
     * Collects the context-menu popup windows now showing, in the order Window.getWindows gives
     * them.
     */
    private static ArrayList<WContextMenuPopup> ShowingPopups()
    {
        ArrayList<WContextMenuPopup> popups = new ArrayList<WContextMenuPopup>();
        for(Window w : Window.getWindows()){
            if(w instanceof WContextMenuPopup && w.isShowing()){
                popups.add((WContextMenuPopup)w);
            }
        }
        return popups;
    }

    /**
     * Records each chosen item's text, and "closed" each time the menu reports it has closed.
     */
    private static WContextMenuListener Listener(ArrayList<String> events)
    {
        return new WContextMenuListener()
        {
            public void MenuItemSelected(WMenuItem item)
            {
                events.add(item.getText());
            }

            public void ContextMenuClosed()
            {
                events.add("closed");
            }
        };
    }

    @Test
    public void SubMenuChoiceBubblesToMenuBarListeners()
    {
        WMenuBar bar = new WMenuBar();
        WContextMenu fileMenu = new WContextMenu(bar);
        fileMenu.Add("Open");
        // Add(true) inserts the separator, so Recent is at index 2 in get below.
        fileMenu.Add(true);
        fileMenu.Add("Recent");
        WContextMenu recent = new WContextMenu(bar);
        recent.Add("a.txt");
        fileMenu.get(2).setSubMenu(recent);
        bar.Add("File").setSubMenu(fileMenu);
        ArrayList<String> barEvents = new ArrayList<String>();
        // The bar's listener gets choices made in menus below it, including the Recent submenu.
        bar.addMenuListener(Listener(barEvents));
        ArrayList<String> fileEvents = new ArrayList<String>();
        fileMenu.addContextMenuListener(Listener(fileEvents));
        JTextField field = new JTextField();
        JPanel panel = new JPanel(null);
        panel.add(bar);
        bar.setBounds(0,0,300,22);
        panel.add(field);
        field.setBounds(200,40,90,22);
        Show(panel,300,70);

        // A click into another control closes the open menu.
        Click(bar,10,11);
        // Clicking File at the bar's left end opens exactly one popup.
        assertEquals(1,ShowingPopups().size());
        Click(field,10,10);
        assertTrue(ShowingPopups().isEmpty());

        Click(bar,10,11);
        WContextMenuPopup popup = ShowingPopups().get(0);
        // Open 2..24, separator 24..28, Recent 28..50.
        Move(popup,40,39);
        // Hovering Recent opens its submenu. Removing the File popup from the list leaves the
        // submenu as the only entry.
        ArrayList<WContextMenuPopup> popups = ShowingPopups();
        popups.remove(popup);
        // y 13 is inside the submenu's first item, a.txt.
        Click(popups.get(0),40,13);

        assertEquals(Arrays.asList("a.txt"),barEvents);
        // The first "closed" comes from the earlier click into the field. The choice then reaches
        // the File menu's listener before it closes again.
        assertEquals(Arrays.asList("closed","a.txt","closed"),fileEvents);
        assertTrue(ShowingPopups().isEmpty());

        // Closed menus stop listening to their parent: a later resize reports no close.
        Edt(() -> panel.setSize(310,70));
        Idle();
        // Still 3 events: the resize added no "closed".
        assertEquals(3,fileEvents.size());
    }

    @Test
    public void DesktopPaneMenuActivatesChosenWindow()
    {
        JDesktopPane desktop = new JDesktopPane();
        for(String title : new String[]{"A","B"}){
            JInternalFrame frame = new JInternalFrame(title);
            frame.setBounds(10,10,100,80);
            frame.setVisible(true);
            desktop.add(frame);
        }
        // A menu over the desktop's internal frames. Choosing an item activates that frame.
        WContextMenu windows = new WContextMenu(desktop,desktop);
        Show(desktop,300,200);

        Edt(() -> windows.Show(desktop.getLocationOnScreen().x + 150,desktop.getLocationOnScreen().y + 20));
        Idle();
        JInternalFrame[] frames = desktop.getAllFrames();
        // The items follow getAllFrames order. Items are 22 px high from y 2, so the middle of
        // item n is at 13 + n * 22.
        int index = frames[0].getTitle().equals("B") ? 0 : 1;
        WContextMenuPopup popup = ShowingPopups().get(0);
        // The item is hovered first, then clicked.
        Move(popup,40,13 + index * 22);
        Click(popup,40,13 + index * 22);

        assertEquals("B",desktop.getSelectedFrame().getTitle());
    }

    @Test
    public void TabsSwapPagesShowImagesAndScroll()
    {
        WTabControl tabs = new WTabControl();
        JPanel[] pages = new JPanel[4];
        for(int i=0;i<pages.length;i++){
            pages[i] = new JPanel(new BorderLayout());
            // Each tab uses image 0. The image list is set afterwards, and the red pixel check
            // below shows the image is still drawn.
            tabs.getTabPages().Add("Tab page " + i,pages[i],0,null);
        }
        JLabel label = new JLabel("label");
        pages[1].add(label);
        WTabBar bar = Find(tabs,WTabBar.class);
        ImageList images = new ImageList(16,16);
        images.Add(NewImage(Color.RED,16));
        tabs.setImageList(images);
        ArrayList<String> changes = new ArrayList<String>();
        // Records "new<old". Old is empty on the first change, so no tab is selected before the
        // first click.
        bar.addTabChangedListener((sender,newTab,oldTab) -> changes.add(newTab.getText() + "<" + (oldTab == null ? "" : oldTab.getText())));
        // The control is 260 px wide, too narrow for every tab at once.
        Show(tabs,260,150);

        Rectangle tab0 = bar.getTabs().get(0).getBounds();
        Click(bar,tab0.x + tab0.width / 2,12);
        assertTrue(pages[0].isShowing());
        // The second tab doesn't fit whole: selecting it scrolls the first one out.
        Rectangle tab1 = bar.getTabs().get(1).getBounds();
        Click(bar,tab1.x + 40,12);
        assertTrue(pages[1].isShowing());
        assertFalse(pages[0].isShowing());
        // The page's own children are laid out.
        assertEquals(pages[1].getWidth(),label.getWidth());
        assertEquals(Arrays.asList("Tab page 0<","Tab page 1<Tab page 0"),changes);
        // Scrolling left the first tab just past the left edge, at x -1.
        assertEquals(-1,bar.getTabs().get(0).getBounds().x);
        tab1 = bar.getTabs().get(1).getBounds();
        assertEquals(Color.RED,Pixel(bar,tab1.x + 10,tab1.y + 10));

        // First brings the first tab back, next scrolls it out again.
        Click(bar,260 - 67 + 8,13);
        // Unscrolled, the first tab starts at x 5.
        assertEquals(5,bar.getTabs().get(0).getBounds().x);
        Click(bar,260 - 34 + 8,13);
        assertEquals(-1,bar.getTabs().get(0).getBounds().x);

        // SelectFirstTab scrolls back to the first tab and shows its page.
        Edt(() -> tabs.SelectFirstTab());
        Idle();
        assertEquals(5,bar.getTabs().get(0).getBounds().x);
        assertTrue(pages[0].isShowing());
    }

    @Test
    public void StatusBarAutoSizePanelFillsRestAndShowsIconsAndText()
    {
        WStatusBar status = new WStatusBar();
        WStatusBarPanel auto = status.getPanels().Add(true);
        WStatusBarPanel right = status.getPanels().Add(60,"ready");
        Show(status,300,24);

        // 300 - 2 - (60 + 3) - 4 = 231 wide, so the right panel starts at 236.
        Color border = new Color(128,128,128);
        // Grey border columns at the auto panel's right edge, and at both edges of the 60 px right
        // panel.
        assertEquals(border,Pixel(status,2 + 231,12));
        assertEquals(border,Pixel(status,236,12));
        assertEquals(border,Pixel(status,236 + 60,12));

        Edt(() -> auto.setIcon(new ImageIcon(NewImage(Color.RED,10))));
        Idle();
        // The icon is drawn at the auto panel's top left, so (6,6) falls inside the 10 px red
        // square.
        assertEquals(Color.RED,Pixel(status,6,6));

        // Screen area of the right panel, captured before and after the text change.
        Rectangle area = new Rectangle(status.getLocationOnScreen().x + 236,status.getLocationOnScreen().y,60,24);
        BufferedImage before = Robot().createScreenCapture(area);
        Edt(() -> right.setText("MMMMM"));
        Idle();
        BufferedImage after = Robot().createScreenCapture(area);
        // The new text changes the pixels, so setText repaints the panel.
        assertFalse(Arrays.equals(before.getRGB(0,0,60,24,null,0,60),after.getRGB(0,0,60,24,null,0,60)));
    }
}
