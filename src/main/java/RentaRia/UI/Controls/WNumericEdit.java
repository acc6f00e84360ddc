/*
 * A numeric entry box: a borderless JTextField sits inside a painted frame, and two spinner
 * buttons are drawn in the right 16 px. Typed keys are checked against a number pattern. Each
 * document insert or remove is parsed into m_Value, and ValueChanged is raised when the number
 * differs. setValue goes the other way: it formats the number into the text and uses m_SettingText
 * to keep the document path quiet. The mouse state in m_MousePos and m_MouseModifiers drives the
 * hot and pressed look of the spinners, and a release over a spinner steps the value by one.
 */
package RentaRia.UI.Controls;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;

/**
 * Numeric entry box with up and down spinner buttons. To catch ValueChanged event, use
 * addValueChangedListener method.
 */
public class WNumericEdit extends WControl implements FocusListener
{
    /**
     * Holds the ValueChanged listeners, stored under the ActionListener.class key.
     */
    private EventListenerList m_pListners       = null;
    private JTextField        m_pTextbox        = null;
    /**
     * Last number that was set or successfully parsed. It can lag the text while an edit is
     * mid-way, for example while the text is just "-".
     */
    private double            m_Value           = 0;
    /**
     * Scale used when setValue formats the text. When it is 0, the key filter refuses a decimal
     * point.
     */
    private int               m_DecimalPlaces   = 2;
    private boolean           m_SpinnersVisible = true;
    // 1 = center, 2 = left, 3 = right
    private int               m_TextAlign       = 3;
    /**
     * True while setValue writes the text, so the document events it causes raise nothing.
     */
    private boolean           m_SettingText     = false;
    /**
     * (-1,-1) lies outside the client area and both spinner rectangles, so nothing is drawn hot.
     */
    private Point             m_MousePos        = new Point(-1,-1);
    /**
     * Extended modifiers captured at press and cleared on release. Only an exact match with
     * BUTTON1_DOWN_MASK draws a spinner pressed, so left-click with Shift held does not.
     */
    private int               m_MouseModifiers  = 0;

    /**
     * Default constructor.
     */
    public WNumericEdit()
    {
        m_pListners = new EventListenerList();

        // A null layout lets the text box keep the bounds that setBounds and setSpinnersVisible
        // give it.
        setLayout(null);

        m_pTextbox = new JTextField();
        // The text box has no border of its own because paintComponent draws the frame around the
        // whole control.
        m_pTextbox.setBorder(null);
        // Right alignment matches the default m_TextAlign of 3.
        m_pTextbox.setHorizontalAlignment(SwingConstants.RIGHT);
        m_pTextbox.setDisabledTextColor(getViewStyle().getEditDisabledTextColor());
        m_pTextbox.setBackground(getViewStyle().GetEditColor(false,isEnabled(),false));
        // Pressed and released keys go straight to this control's own key listeners. Typed keys
        // pass through the filter, which forwards them afterwards.
        m_pTextbox.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                for(KeyListener l : getKeyListeners()){
                    l.keyPressed(e);
                }
            }

            public void keyReleased(KeyEvent e)
            {
                for(KeyListener l : getKeyListeners()){
                    l.keyReleased(e);
                }
            }

            public void keyTyped(KeyEvent e)
            {
                On_m_pTextbox_KeyTyped(e);
            }
        });
        // Insert and remove are the only document events that change the text. changedUpdate
        // reports attribute changes, so it is left empty.
        m_pTextbox.getDocument().addDocumentListener(new DocumentListener()
        {
            public void insertUpdate(DocumentEvent e)
            {
                On_m_pTextbox_TextChanged();
            }

            public void removeUpdate(DocumentEvent e)
            {
                On_m_pTextbox_TextChanged();
            }

            public void changedUpdate(DocumentEvent e)
            {
            }
        });
        // Both components report focus here, so the edit color follows focus whichever of them
        // receives it.
        m_pTextbox.addFocusListener(this);
        addFocusListener(this);

        // One adapter serves as both the mouse listener and the motion listener. Without motion
        // events, mouseMoved would never fire.
        MouseAdapter mouseHandler = new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                m_MouseModifiers = e.getModifiersEx();
                repaint();
            }

            public void mouseReleased(MouseEvent e)
            {
                OnMouseReleased(e);
            }

            public void mouseExited(MouseEvent e)
            {
                m_MousePos = new Point(-1,-1);
                repaint();
            }

            public void mouseMoved(MouseEvent e)
            {
                m_MousePos = e.getPoint();
                repaint();
            }
        };
        addMouseListener(mouseHandler);
        addMouseMotionListener(mouseHandler);

        add(m_pTextbox);

        // m_Value is already 0, so this call only writes the text and raises no event. With 2
        // decimals the text becomes "0.00".
        setValue(0);
    }


    public void paintComponent(Graphics g)
    {
        Graphics2D g2 = (Graphics2D)g;
        Rectangle clientRect = new Rectangle(0,0,getWidth(),getHeight());
        // The frame is drawn hot while the control is enabled and either holds focus or has the
        // mouse inside it.
        boolean hot = isEnabled() && (Utils.ContainsFocus(this) || clientRect.contains(m_MousePos));

        g2.setColor(getViewStyle().GetEditColor(false,isEnabled(),Utils.ContainsFocus(this)));
        g2.fill(clientRect);

        if(m_SpinnersVisible){
            DrawSpinner(g2,getUpButtonRect(),1);
            DrawSpinner(g2,getDownButtonRect(),2);
        }

        g2.setColor(getViewStyle().GetBorderColor(hot));
        g2.drawRect(0,0,getWidth() - 1,getHeight() - 1);
    }

    /**
     * Draws spinner button. Direction 1 = up, 2 = down.
     */
    private void DrawSpinner(Graphics2D g,Rectangle rect,int direction)
    {
        boolean hot = isEnabled() && rect.contains(m_MousePos);
        // The spinner is drawn pressed only while it is hot and the left button alone was down at
        // press.
        g.setColor(getViewStyle().GetButtonColor(hot,hot && m_MouseModifiers == MouseEvent.BUTTON1_DOWN_MASK));
        g.fill(rect);
        g.setColor(getViewStyle().GetBorderColor(false));
        g.draw(rect);

        g.setColor(isEnabled() ? Color.BLACK : Color.GRAY);
        // The triangle fills a 4 px high band centred vertically, inset 4 px on each side. A 14 px
        // wide spinner therefore gives a 6 px wide triangle.
        Paint.DrawTriangle(g,new Rectangle(rect.x + 4,rect.y + (rect.height - 4) / 2,rect.width - 8,4),direction);
    }

    public void setBounds(int x,int y,int w,int h)
    {
        super.setBounds(x,y,w,h);

        // The edit rectangle depends on the new width, so the text box is laid out again on every
        // resize.
        m_pTextbox.setBounds(getEditRect());
    }

    protected void OnViewStyleChaned()
    {
        super.OnViewStyleChaned();

        // Colors are read again from the new view style, and the text box keeps its current focus
        // coloring.
        m_pTextbox.setBackground(getViewStyle().GetEditColor(false,isEnabled(),m_pTextbox.hasFocus()));
        m_pTextbox.setDisabledTextColor(getViewStyle().getEditDisabledTextColor());
    }


    //--- Events handlers ----------------------------

    private void OnMouseReleased(MouseEvent e)
    {
        // The pressed state is cleared first so the repaint below shows the spinner released.
        m_MouseModifiers = 0;
        if(isEnabled() && m_SpinnersVisible){
            if(getUpButtonRect().contains(e.getPoint())){
                // The step is always 1 whatever DecimalPlaces is. Going through setValue reformats
                // the text and raises the event; for example, 2.50 becomes 3.50.
                setValue(getValue() + 1);
            }
            else if(getDownButtonRect().contains(e.getPoint())){
                setValue(getValue() - 1);
            }
        }
        repaint();
    }

    private void On_m_pTextbox_KeyTyped(KeyEvent e)
    {
        // Only digits, one decimal point and a leading minus are accepted.
        char c = e.getKeyChar();
        // Control characters below space, and Delete, pass without a check so editing keys such as
        // Backspace still work.
        if(c >= ' ' && c != KeyEvent.VK_DELETE){
            String text = m_pTextbox.getText();
            // Builds the text as it would be once the typed character replaces the selection.
            // Typing "." with the caret after "12" in "12.5" gives "12..5", which fails the
            // pattern and is consumed.
            String newText = text.substring(0,m_pTextbox.getSelectionStart()) + c + text.substring(m_pTextbox.getSelectionEnd());
            // Both patterns also match the partial states "", "-" and "5." so the user can type
            // through them.
            String pattern = m_DecimalPlaces > 0 ? "-?\\d*(\\.\\d*)?" : "-?\\d*";
            if(!newText.matches(pattern)){
                e.consume();
            }
        }

        // The event is forwarded even when it was consumed above.
        for(KeyListener l : getKeyListeners()){
            l.keyTyped(e);
        }
    }

    private void On_m_pTextbox_TextChanged()
    {
        // Skips the events that setValue causes while it writes the text.
        if(m_SettingText){
            return;
        }

        // Text that is no number yet, such as "" or "-", leaves the value as it was.
        try{
            // parseDouble accepts "5." and ".5"; "" and "-" throw.
            double value = Double.parseDouble(m_pTextbox.getText());
            // A new event is raised only when the number changes. Typing a trailing "0" after
            // "1.50" leaves 1.5, so no event fires.
            if(value != m_Value){
                m_Value = value;
                RaiseValueChanged();
            }
        }
        catch(NumberFormatException x){
        }
    }

    public void focusGained(FocusEvent e)
    {
        // Focus given to this control is passed on to the text box.
        if(!m_pTextbox.hasFocus()){
            // Focus that arrives at this control is moved on to the text box.
            m_pTextbox.grabFocus();
        }

        m_pTextbox.setBackground(getViewStyle().GetEditColor(false,isEnabled(),true));
        repaint();
    }

    public void focusLost(FocusEvent e)
    {
        m_pTextbox.setBackground(getViewStyle().GetEditColor(false,isEnabled(),false));
        repaint();
    }


    //--- Properties ---------------------------------

    private Rectangle getEditRect()
    {
        // 16 px are reserved for the spinners: the 14 px button plus a 2 px gap.
        int buttonsWidth = m_SpinnersVisible ? 16 : 0;

        // Insets the text box 2 px left and right and 1 px top and bottom. Both sizes are clamped
        // at 0 for very small controls.
        return new Rectangle(2,1,Math.max(0,getWidth() - 4 - buttonsWidth),Math.max(0,getHeight() - 2));
    }

    private Rectangle getUpButtonRect()
    {
        // The up button takes the top half of the inner height. With a height of 22 it spans y 1
        // to 10.
        return new Rectangle(getWidth() - 16,1,14,(getHeight() - 2) / 2);
    }

    private Rectangle getDownButtonRect()
    {
        Rectangle upRect = getUpButtonRect();

        // The down button starts where the up button ends and stops above the bottom border. With
        // a height of 22 it spans y 11 to 19.
        return new Rectangle(upRect.x,(int)upRect.getMaxY(),14,getHeight() - 3 - upRect.height);
    }

    /**
     * Gets the number the text box holds now.
     */
    public double getValue()
    {
        return m_Value;
    }

    /**
     * Shows specified number with DecimalPlaces decimals.
     */
    public void setValue(double value)
    {
        // Without this flag, the insert event from setText would store the rounded number and
        // raise ValueChanged before the lines below run.
        m_SettingText = true;
        // The text is rounded HALF_UP to DecimalPlaces, while m_Value keeps the exact number. With
        // 2 decimals, 2.345 shows "2.35". toPlainString avoids exponent notation.
        m_pTextbox.setText(BigDecimal.valueOf(value).setScale(m_DecimalPlaces,RoundingMode.HALF_UP).toPlainString());
        m_SettingText = false;

        // The event fires only when the number differs from the stored one.
        if(value != m_Value){
            m_Value = value;
            RaiseValueChanged();
        }
    }

    public int getDecimalPlaces()
    {
        return m_DecimalPlaces;
    }

    public void setDecimalPlaces(int value)
    {
        if(m_DecimalPlaces != value){
            m_DecimalPlaces = value;
            // Reformats the current number at the new scale. The number is unchanged, so no event
            // is raised.
            setValue(m_Value);
        }
    }

    public boolean getSpinnersVisible()
    {
        return m_SpinnersVisible;
    }

    public void setSpinnersVisible(boolean value)
    {
        if(m_SpinnersVisible != value){
            m_SpinnersVisible = value;
            // Resizes the text box so it uses, or frees, the spinner area at once.
            m_pTextbox.setBounds(getEditRect());
            repaint();
        }
    }

    /**
     * Gets text align. Valid values are: 1 (center), 2 (left), 3 (right).
     */
    public int getTextAlign()
    {
        return m_TextAlign;
    }

    public void setTextAlign(int value)
    {
        if(m_TextAlign != value){
            m_TextAlign = value;
            // Any value other than 1 or 2 aligns right, but the value is stored as given.
            if(value == 1){
                m_pTextbox.setHorizontalAlignment(SwingConstants.CENTER);
            }
            else if(value == 2){
                m_pTextbox.setHorizontalAlignment(SwingConstants.LEFT);
            }
            else{
                m_pTextbox.setHorizontalAlignment(SwingConstants.RIGHT);
            }
        }
    }


    //--- Events -------------------------------------

    public void addValueChangedListener(ActionListener l)
    {
        m_pListners.add(ActionListener.class,l);
    }

    public void removeValueChangedListener(ActionListener l)
    {
        m_pListners.remove(ActionListener.class,l);
    }

    protected void RaiseValueChanged()
    {
        // The list alternates class and listener entries. Only class entries can equal
        // ActionListener.class, so each match is followed by its listener. Listeners are called in
        // list order, and each gets an event with this control as source, id 1 and an empty
        // command.
        Object[] listeners = m_pListners.getListenerList();
        for(int i=0;i<listeners.length;i++){
            if(listeners[i] == ActionListener.class){
                ((ActionListener)listeners[i + 1]).actionPerformed(new ActionEvent(this,1,""));
            }
        }
    }
}
