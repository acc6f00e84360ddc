package RentaRia;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Shows components in real windows and drives them with java.awt.Robot.
 */
public class SwingFixture
{
    private static Robot m_pRobot = null;
    private static ArrayList<Window> m_pWindows = new ArrayList<Window>();

    public static Robot Robot()
    {
        if(m_pRobot == null){
            try{
                m_pRobot = new Robot();
                m_pRobot.setAutoDelay(15);
            }
            catch(AWTException x){
                throw new RuntimeException(x);
            }
        }
        return m_pRobot;
    }

    /**
     * Shows component at (10,10) of a new frame with no layout manager.
     */
    public static JFrame Show(Component component,int width,int height)
    {
        JFrame frame = new JFrame();
        frame.getContentPane().setLayout(null);
        component.setBounds(10,10,width,height);
        frame.getContentPane().add(component);
        return ShowFrame(frame,width + 240,height + 240);
    }

    public static JFrame ShowFrame(JFrame frame,int width,int height)
    {
        m_pWindows.add(frame);
        Edt(() -> {
            frame.setBounds(0,0,width,height);
            frame.setVisible(true);
            frame.toFront();
        });
        Idle();
        // A click on the title-less frame corner gives it the keyboard focus.
        Point p = frame.getContentPane().getLocationOnScreen();
        Robot().mouseMove(p.x + 2,p.y + 2);
        Robot().mousePress(InputEvent.BUTTON1_DOWN_MASK);
        Robot().mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        Idle();
        return frame;
    }

    public static void DisposeAll()
    {
        Edt(() -> {
            for(Window w : Window.getWindows()){
                w.dispose();
            }
        });
        m_pWindows.clear();
        Idle();
    }

    public static void Edt(Runnable r)
    {
        try{
            if(SwingUtilities.isEventDispatchThread()){
                r.run();
            }
            else{
                SwingUtilities.invokeAndWait(r);
            }
        }
        catch(Exception x){
            throw new RuntimeException(x);
        }
    }

    /**
     * Lets the input reach the event queue and the queue run empty. Robot.waitForIdle is not
     * used: under Xvfb it takes seconds once the display has been idle.
     */
    public static void Idle()
    {
        Robot().delay(80);
        Edt(() -> {});
        Edt(() -> {});
    }

    public static void Move(Component c,int x,int y)
    {
        Point p = c.getLocationOnScreen();
        Robot().mouseMove(p.x + x,p.y + y);
        Idle();
    }

    public static void Click(Component c,int x,int y)
    {
        Move(c,x,y);
        Robot().mousePress(InputEvent.BUTTON1_DOWN_MASK);
        Robot().mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        Idle();
    }

    /**
     * Presses and releases each key, letting each one be handled before the next: a key may
     * move the focus.
     */
    public static void Keys(int... keys)
    {
        for(int key : keys){
            Robot().keyPress(key);
            Robot().keyRelease(key);
            Idle();
        }
    }

    /**
     * Presses key while Ctrl is held.
     */
    public static void CtrlKey(int key)
    {
        Robot().keyPress(KeyEvent.VK_CONTROL);
        Keys(key);
        Robot().keyRelease(KeyEvent.VK_CONTROL);
        Idle();
    }

    /**
     * Types digits, lower case letters, '.', ';', '-', '+' and spaces.
     */
    public static void Type(String text)
    {
        for(char c : text.toCharArray()){
            int key = KeyEvent.getExtendedKeyCodeForChar(c);
            if(c == '.'){
                key = KeyEvent.VK_PERIOD;
            }
            else if(c == ';'){
                key = KeyEvent.VK_SEMICOLON;
            }
            else if(c == '-'){
                key = KeyEvent.VK_MINUS;
            }
            else if(c == '+'){
                key = KeyEvent.VK_ADD;
            }
            Robot().keyPress(key);
            Robot().keyRelease(key);
        }
        Idle();
    }

    public static Color Pixel(Component c,int x,int y)
    {
        Point p = c.getLocationOnScreen();
        return Robot().getPixelColor(p.x + x,p.y + y);
    }

    /**
     * Gets the pixels of the component on screen.
     */
    public static int[] Capture(Component c)
    {
        Point p = c.getLocationOnScreen();
        return Robot().createScreenCapture(new java.awt.Rectangle(p.x,p.y,c.getWidth(),c.getHeight())).getRGB(0,0,c.getWidth(),c.getHeight(),null,0,c.getWidth());
    }

    /**
     * Finds first showing component of specified class in any window.
     */
    public static <T> T FindShowing(Class<T> type)
    {
        for(Window w : Window.getWindows()){
            if(w.isShowing()){
                T found = type.isInstance(w) ? type.cast(w) : Find(w,type,true);
                if(found != null){
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Finds first component of specified class inside container.
     */
    public static <T> T Find(Container container,Class<T> type)
    {
        return Find(container,type,false);
    }

    private static <T> T Find(Container container,Class<T> type,boolean showing)
    {
        for(Component c : container.getComponents()){
            if(type.isInstance(c) && (!showing || c.isShowing())){
                return type.cast(c);
            }
            if(c instanceof Container){
                T found = Find((Container)c,type,showing);
                if(found != null){
                    return found;
                }
            }
        }
        return null;
    }
}
