/*
 * Drives real Swing windows through the SwingFixture helpers to check the basic controls: style
 * colour repaints, button and check box input, anchoring on parent resize, label painting and
 * hyperlink clicks, and the frame's collapsible control pane. Each test builds and shows controls,
 * sends mouse or key input, waits with Idle, then reads component state or screen pixels. tearDown
 * calls DisposeAll after every test so no window outlives it.
 */
package RentaRia.UI.Controls;

import static RentaRia.SwingFixture.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JPanel;
import javax.swing.JWindow;

import org.junit.After;
import org.junit.Test;

public class BasicControlsTest
{
    @After
    public void tearDown()
    {
        DisposeAll();
    }

    @Test
    public void ViewStyleColourChangeRepaintsControl()
    {
        ViewStyle style = new ViewStyle();
        WButton button = new WButton();
        button.setViewStyle(style);
        Show(button,80,24);
        Move(button,200,200);

        // Only the shared ViewStyle changes, not the button, yet the pixel at 5,20 must take the
        // new colour; Idle lets the repaint land before it is read.
        Edt(() -> style.setButtonHotColor(ViewStyle.GetColorFromRgb(200,30,40)));
        Idle();

        assertEquals(new Color(200,30,40),Pixel(button,5,20));
        // The ARGB round trip keeps alpha: a colour with alpha 40 comes back equal.
        assertEquals(new Color(10,20,30,40),ViewStyle.ColorFromArgb(ViewStyle.ColorToArgb(new Color(10,20,30,40))));
    }

    @Test
    public void ButtonClicksByMouseEnterAndSpaceButNotWhenDisabled()
    {
        WButton button = new WButton();
        button.setText("OK");
        AtomicInteger clicks = new AtomicInteger();
        button.addClickedListener(e -> clicks.incrementAndGet());
        Show(button,80,24);

        Click(button,40,12);
        assertEquals(1,clicks.get());
        // Enter and Space each raise one more click after the mouse click: 1 + 2 = 3.
        Keys(KeyEvent.VK_ENTER);
        Keys(KeyEvent.VK_SPACE);
        assertEquals(3,clicks.get());

        Edt(() -> button.setEnabled(false));
        Click(button,40,12);
        assertEquals(3,clicks.get());
    }

    @Test
    public void AnchoredControlFollowsParentResizeAndDisposeReachesChildren()
    {
        JPanel parent = new JPanel(null);
        Show(parent,200,100);
        WControl control = new WControl();
        control.setLayout(null);
        // Anchored left and right, the control keeps both margins: when the parent grows by 100
        // px, its width goes from 150 to 250 at x 10.
        control.setAnchorStyle(AnchorStyles.Top | AnchorStyles.Left | AnchorStyles.Right);
        WControl rightControl = new WControl();
        // Anchored right only, it keeps its right margin: x 170 moves to 270.
        rightControl.setAnchorStyle(AnchorStyles.Top | AnchorStyles.Right);
        // Placed before it joins the shown parent; anchored right alone, it keeps its y.
        WControl lateControl = new WControl();
        lateControl.setAnchorStyle(AnchorStyles.Right);
        lateControl.setBounds(100,70,20,20);
        WDateTime child = new WDateTime();
        Edt(() -> {
            parent.add(lateControl);
            parent.add(control);
            control.setBounds(10,10,150,30);
            control.add(child);
            child.setBounds(0,0,120,22);
            parent.add(rightControl);
            rightControl.setBounds(170,50,20,20);
        });
        Idle();

        Edt(() -> parent.setSize(300,100));
        Idle();
        assertEquals(new Rectangle(10,10,250,30),control.getBounds());
        assertEquals(new Rectangle(270,50,20,20),rightControl.getBounds());
        // x 100 becomes 200 with the same 100 px growth.
        assertEquals(new Rectangle(200,70,20,20),lateControl.getBounds());

        // The child's calendar popup closes when the parent is disposed.
        Click(child,111,11);
        // x 111, near the right end of the 120 px edit, opens the calendar popup; its window is
        // checked after the parent control's Dispose.
        JWindow popup = (JWindow)FindShowing(WCalendar.class).getTopLevelAncestor();
        Edt(() -> control.Dispose());
        assertFalse(popup.isShowing());
    }

    @Test
    public void LabelDrawsShadowedTextAndHyperlinkRaisesClicked()
    {
        ViewStyle style = new ViewStyle();
        style.setTextColor(Color.BLUE);
        style.setText3DColor(Color.GREEN);
        style.setTextShadowColor(Color.RED);
        WLabel label = new WLabel();
        label.setViewStyle(style);
        label.setText("MMMM");
        label.setFont(label.getFont().deriveFont(24f));
        WHyperlink link = new WHyperlink();
        link.setText("link");
        AtomicInteger clicks = new AtomicInteger();
        link.addClickedListener(e -> clicks.incrementAndGet());
        JPanel panel = new JPanel(null);
        panel.add(label);
        label.setBounds(0,0,120,40);
        panel.add(link);
        link.setBounds(0,50,80,20);
        Show(panel,150,80);

        // Every distinct colour in a screen capture of the label is collected; the text, 3D and
        // shadow colours must each appear in it.
        HashSet<Color> colors = new HashSet<Color>();
        BufferedImage image = Robot().createScreenCapture(new Rectangle(label.getLocationOnScreen(),label.getSize()));
        for(int x=0;x<image.getWidth();x++){
            for(int y=0;y<image.getHeight();y++){
                colors.add(new Color(image.getRGB(x,y)));
            }
        }
        assertTrue(colors.contains(Color.RED) && colors.contains(Color.GREEN) && colors.contains(Color.BLUE));

        Click(link,20,10);
        assertEquals(1,clicks.get());

        // New text shows at once.
        int[] before = Capture(link);
        // Longer text must change the captured pixels after Idle, with no explicit repaint call.
        Edt(() -> link.setText("MMMMMM"));
        Idle();
        assertFalse(Arrays.equals(before,Capture(link)));
    }

    @Test
    public void CheckBoxTogglesByClickAndSpaceUnlessReadOnlyOrDisabled()
    {
        WCheckBox check = new WCheckBox();
        AtomicInteger changes = new AtomicInteger();
        check.addCheckedChangedListener(e -> changes.incrementAndGet());
        Show(check,20,20);

        Click(check,6,10);
        assertTrue(check.getChecked());
        // Space goes to the focused component, so focus is requested first.
        Edt(() -> check.requestFocusInWindow());
        Keys(KeyEvent.VK_SPACE);
        assertFalse(check.getChecked());
        assertEquals(2,changes.get());

        // Read-only blocks the click; disabled blocks Space and the click as well, so Checked
        // stays false and no third event fires.
        check.setReadOnly(true);
        Click(check,6,10);
        check.setReadOnly(false);
        Edt(() -> check.setEnabled(false));
        Keys(KeyEvent.VK_SPACE);
        Click(check,6,10);
        assertFalse(check.getChecked());
        assertEquals(2,changes.get());
    }

    @Test
    public void FrameToggleButtonHidesAndShowsControlPane()
    {
        WFrame frame = new WFrame();
        JPanel control = new JPanel();
        JPanel form = new JPanel();
        frame.setControl(control);
        frame.setForm(form);
        Show(frame,500,300);
        assertTrue(control.getWidth() > 100);

        WButton toggle = Find(frame,WButton.class);
        // One click collapses the pane to width 0, shows >> on the toggle and lets the form take
        // over 450 of the 500 px.
        Click(toggle,15,8);
        assertEquals(0,control.getWidth());
        assertEquals(">>",toggle.getText());
        assertTrue(form.getWidth() > 450);

        Click(toggle,15,8);
        assertTrue(control.getWidth() > 100);

        // Locked, the divider doesn't move; unlocked, it does.
        frame.setSplitterLocked(true);
        assertTrue(frame.getSplitterLocked());
        int width = control.getWidth();
        // Each drag moves the pointer 50 px; locked, the width stays, unlocked it grows by more
        // than 40.
        DragDivider(frame);
        assertEquals(width,control.getWidth());
        frame.setSplitterLocked(false);
        DragDivider(frame);
        assertTrue(control.getWidth() > width + 40);

        // A new control takes the old one's place.
        JPanel other = new JPanel();
        // The old panel must be taken out of its parent and the new one shown.
        Edt(() -> frame.setControl(other));
        Idle();
        assertNull(control.getParent());
        assertTrue(other.isShowing());
    }

    private static void DragDivider(WFrame frame)
    {
        // The divider is 6 px wide at x 160.
        Move(frame,163,150);
        // Pressed at x 163, the divider's middle, then moved 50 px right to 213 and released; Idle
        // waits for layout before widths are read.
        Robot().mousePress(InputEvent.BUTTON1_DOWN_MASK);
        Move(frame,213,150);
        Robot().mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        Idle();
    }
}
