/*
 * Starts the program through its main method, finds the 900x650 dialog it shows, and checks the
 * outlook bar inside it. The first item is Inbox with a 36 px image, and the small image list
 * holds 16 px images. A click on Inbox must fire exactly one event and leave the item pressed. The
 * test then closes the dialog under a security manager that records the exit status instead of
 * ending the JVM.
 */
import static RentaRia.SwingFixture.*;
import static org.junit.Assert.*;

import RentaRia.UI.Controls.WOutlookBar.Bar;
import RentaRia.UI.Controls.WOutlookBar.Item;
import RentaRia.UI.Controls.WOutlookBar.WOutlookBar;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.security.Permission;
import java.util.ArrayList;

import javax.swing.ImageIcon;

import org.junit.After;
import org.junit.Test;

public class TestFromTest
{
    @After
    public void tearDown()
    {
        DisposeAll();
    }

    @Test
    public void MainShowsOutlookBarWithInboxAndClosingEndsProgram() throws Exception
    {
        TestFrom.main(new String[0]);
        Idle();
        TestFrom dialog = null;
        // The dialog is the showing TestFrom window, and if several match, the last one wins.
        for(Window w : Window.getWindows()){
            if(w instanceof TestFrom && w.isShowing()){
                dialog = (TestFrom)w;
            }
        }
        assertEquals(900,dialog.getWidth());
        assertEquals(650,dialog.getHeight());

        wctrl_Main main = Find(dialog,wctrl_Main.class);
        WOutlookBar outlook = Find(main,WOutlookBar.class);
        Bar bar = outlook.getActiveBar();
        Item inbox = bar.getItems().get(0);
        assertEquals("Inbox",inbox.getText());
        assertEquals(36,new ImageIcon(inbox.getImage()).getIconWidth());
        assertEquals(16,new ImageIcon(outlook.getImageListSmall().get(0)).getIconWidth());

        ArrayList<Object> clicked = new ArrayList<Object>();
        outlook.addItemClickedListener(e -> clicked.add(e.getSource()));
        // The click lands 10 px below the top of the Inbox item, halfway across it.
        Click(outlook,inbox.getBounds().x + inbox.getBounds().width / 2,inbox.getBounds().y + 10);
        assertEquals(1,clicked.size());
        assertSame(inbox,clicked.get(0));
        assertEquals(outlook.getViewStyle().getButtonPressedColor(),Pixel(outlook,inbox.getBounds().x + 4,inbox.getBounds().y + 2));

        // Closing the dialog asks to end the JVM.
        ArrayList<Integer> exits = new ArrayList<Integer>();
        // Every permission is granted, but an exit attempt is recorded and then blocked by
        // throwing, so the test JVM keeps running.
        System.setSecurityManager(new SecurityManager()
        {
            public void checkPermission(Permission perm)
            {
            }

            public void checkExit(int status)
            {
                exits.add(status);
                throw new SecurityException("exit");
            }
        });
        try{
            TestFrom closing = dialog;
            Edt(() -> {
                try{
                    // The closing event is dispatched on the event thread, and the
                    // SecurityException from the blocked exit is swallowed there.
                    closing.dispatchEvent(new WindowEvent(closing,WindowEvent.WINDOW_CLOSING));
                }
                catch(SecurityException x){
                }
            });
        }
        finally{
            // The manager is removed in finally so it is not left installed when the close fails.
            System.setSecurityManager(null);
        }
        // Exactly one exit was requested, with status 0.
        assertEquals("[0]",exits.toString());
    }
}
