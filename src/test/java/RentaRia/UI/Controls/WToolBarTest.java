/*
 * Fills a toolbar with two image buttons, a separator, a button that opens a context menu, and a
 * hidden button. It shows the toolbar at 200x26 and clicks at computed x positions. Toolbar clicks
 * are recorded by item name and menu selections by item text in one list. The checks are that only
 * real buttons fire, the menu opens below the toolbar, and lookup by name ignores case.
 */
package RentaRia.UI.Controls;

import static RentaRia.SwingFixture.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

public class WToolBarTest
{
    @After
    public void tearDown()
    {
        DisposeAll();
    }

    @Test
    public void ButtonsRaiseClickedSeparatorsDontAndMenuButtonOpensMenu() throws Exception
    {
        WToolBar toolbar = new WToolBar();
        ImageList images = new ImageList(16,16);
        images.Add(BarsAndMenusTest.NewImage(Color.RED,16));
        images.Add(BarsAndMenusTest.NewImage(Color.GREEN,16));
        toolbar.setImageList(images);
        toolbar.getItems().Add("new",0,null);
        WToolBarItem save = toolbar.getItems().Add("save",1,null);
        // Passing true adds a separator.
        toolbar.getItems().Add(true);
        WContextMenu menu = new WContextMenu(toolbar);
        menu.Add("Print");
        menu.Add("Preview");
        toolbar.getItems().Add("more",0,menu,null);
        // The hidden item takes no space, so a click past the menu button hits nothing.
        toolbar.getItems().Add("hidden",0,null).setVisible(false);
        ArrayList<String> events = new ArrayList<String>();
        toolbar.addToolBarListener(item -> events.add(item.getName()));
        menu.addContextMenuListener(new WContextMenuListener()
        {
            public void MenuItemSelected(WMenuItem item)
            {
                events.add(item.getText());
            }

            public void ContextMenuClosed()
            {
            }
        });
        Show(toolbar,200,26);

        // Buttons are image width + 8 wide from x 2 with 1 px gaps: 2..26, 27..51, separator
        // 52..58, menu button 58..82.
        assertEquals(Color.RED,Pixel(toolbar,14,13));
        assertEquals(Color.GREEN,Pixel(toolbar,39,13));
        Click(toolbar,39,13);
        assertEquals(Arrays.asList("save"),events);
        // A click on the separator and one on empty space must add no event.
        Click(toolbar,55,13);
        Click(toolbar,120,13);
        assertEquals(1,events.size());

        Click(toolbar,70,13);
        WContextMenuPopup popup = null;
        // The popup is found by scanning the open windows, and if several are showing, the last
        // one wins.
        for(Window w : Window.getWindows()){
            if(w instanceof WContextMenuPopup && w.isShowing()){
                popup = (WContextMenuPopup)w;
            }
        }
        assertEquals(toolbar.getLocationOnScreen().y + 25,popup.getLocationOnScreen().y);
        // The pointer is moved first so the hover sets the item at y 35, Preview, before the
        // click.
        Move(popup,40,35);
        Click(popup,40,35);
        assertEquals(Arrays.asList("save","Preview"),events);
        // Asking for "SAVE" returns the item named "save".
        assertSame(save,toolbar.getItems().get("SAVE"));

        // Unnamed items added after a remove get names of their own.
        toolbar.getItems().Add(true);
        toolbar.getItems().Remove(0);
        assertNotNull(toolbar.getItems().Add(true));
    }
}
