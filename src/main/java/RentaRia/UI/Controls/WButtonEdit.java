/*
 * Wraps a borderless JTextField inside the button-edit frame that WButtonEdit_base draws, and
 * keeps it placed over the edit rectangle and coloured by its editable, enabled and focus state.
 * Key events from the text box pass through read-only, length and '+' shortcut checks and are then
 * forwarded to the control's own KeyListeners, so callers listen on the control rather than on the
 * text box. Focus given to the control is handed on to the text box, and FlashControl briefly
 * toggles the text box background with a Swing timer.
 */
package RentaRia.UI.Controls;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;
import javax.swing.Timer;

/**
 * ButtonEdit.
 */
public class WButtonEdit extends WButtonEdit_base implements FocusListener
{
    /**
     * Holds the text; getText, setText, getFont and setFont all go to it.
     */
    private JTextField  m_pTextbox       = null;    
    /**
     * Effectively no limit until setMaxLength is called; the limit is checked only on typed
     * characters.
     */
    private int         m_MaxLength      = 9999999;    
    /**
     * Runs every 200 ms from FlashControl until On_m_pTimer_Tick stops it on the sixth tick.
     */
    private Timer       m_pTimer         = null;
    /**
     * Counts the ticks since the current flash started.
     */
    private int         m_FlashCounter   = 0;

    public WButtonEdit()
    {
        m_pTextbox = new JTextField();
        m_pTextbox.setBorder(null);
        m_pTextbox.setDisabledTextColor(getViewStyle().getEditDisabledTextColor());        
        m_pTextbox.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                On_m_pTextbox_KeyPressed(e);
            }

            public void keyReleased(KeyEvent e)
            {
                On_m_pTextbox_KeyReleased(e);
            }

            public void keyTyped(KeyEvent e)
            {
                On_m_pTextbox_KeyTyped(e);
            }    
        });        
        m_pTextbox.addFocusListener(this);
        // The text box reports its mouse events to this control's handlers, so hover and press
        // state also change while the pointer is over the text area.
        m_pTextbox.addMouseListener(this);
        m_pTextbox.addMouseMotionListener(this);

        m_pTimer = new Timer(200,new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                On_m_pTimer_Tick();
            }
        }); 

        // Focus that lands on the control itself is passed on in focusGained.
        addFocusListener(this);
        add(m_pTextbox);
    }

    protected void SizeChanged()
    {
        // The base class calls this when a paint finds a new size, so the text box follows the
        // edit rectangle that getEditRect computes beside the button.
        m_pTextbox.setLocation(getEditRect().getLocation());
        m_pTextbox.setSize(getEditRect().getSize());
    }

    protected void OnViewStyleChaned()
    {
        super.OnViewStyleChaned();

        m_pTextbox.setBackground(getViewStyle().GetEditColor(!getEditable(),isEnabled(),m_pTextbox.hasFocus()));
        m_pTextbox.setDisabledTextColor(getViewStyle().getEditDisabledTextColor());
    }

    private void On_m_pTextbox_KeyPressed(KeyEvent e)
    {
        // ReadOnly editors may allow some editing keys
        if(!getEditable()){
            if(!ReadOnlyAllowedKey(e)){
                // Consuming the event in a KeyListener stops JTextField's key bindings, so in
                // read-only mode only the arrow keys accepted by ReadOnlyAllowedKey reach the text
                // box; the event is still forwarded below.
                e.consume();
            }
        }

        // The loop reads this control's listeners, not the text box's, and passes the same event
        // object, so a listener can see whether it was consumed above.
        Object[] listeners = getKeyListeners();
        for(int i=0;i<listeners.length;i++){
            ((KeyListener)listeners[i]).keyPressed(e);
        }
    }

    private void On_m_pTextbox_KeyReleased(KeyEvent e)
    {
        // ReadOnly editors may allow some editing keys
        if(!getEditable()){
            if(!ReadOnlyAllowedKey(e)){
                e.consume();
            }
        }

        Object[] listeners = getKeyListeners();
        for(int i=0;i<listeners.length;i++){
            ((KeyListener)listeners[i]).keyReleased(e);
        }
    }

    /**
     * Example: with setMaxLength(5) and the text "abcde", a typed 'f' is consumed; a limit of zero
     * or less blocks every typed character, because the length is never below zero.
     */
    private void On_m_pTextbox_KeyTyped(KeyEvent e)
    {
        // Cancel key input
        if(getText().length() >= getMaxLength()){
            // Once the text reaches the limit every typed character is consumed; the listeners
            // below still receive the event and can check isConsumed().
            e.consume();
        }

        // ReadOnly editors may allow some editing keys
        if(!getEditable()){
            if(!ReadOnlyAllowedKey(e)){
                e.consume();
            }
        }

        // Do shortcut for button
        if(e.getKeyChar() == '+'){
            // '+' runs the button action when the button is selectable, even when the editor is
            // read-only, and is consumed so it never reaches the text.
            if(getSelectable()){
                RaiseButtonClicked();
            }

            e.consume();
        }

        Object[] listeners = getKeyListeners();
        for(int i=0;i<listeners.length;i++){
            ((KeyListener)listeners[i]).keyTyped(e);
        }
    }

    //--- Textbox events -------------------------

    public void focusGained(FocusEvent e)
    {
        if(!m_pTextbox.hasFocus()){
            // grabFocus moves focus to the text box, so the control then loses focus and the text
            // box gains it; both run these handlers, and the last call, for the text box, leaves
            // the focused colour.
            m_pTextbox.grabFocus();
        }

        m_pTextbox.setBackground(getViewStyle().GetEditColor(!getEditable(),isEnabled(),true));
        repaint();
    }

    public void focusLost(FocusEvent e)
    {
        m_pTextbox.setBackground(getViewStyle().GetEditColor(!getEditable(),isEnabled(),false));
        repaint();
    }

    //--------------------------------------------

    private void On_m_pTimer_Tick()
    {
        // Each tick swaps the text box between the flash colour and its normal colour for the
        // current state.
        if(m_pTextbox.getBackground() == getViewStyle().getFlashColor()){
            m_pTextbox.setBackground(getViewStyle().GetEditColor(!getEditable(),isEnabled(),m_pTextbox.hasFocus()));
        }
        else{
            m_pTextbox.setBackground(getViewStyle().getFlashColor());
        }

        m_FlashCounter++;
        // The counter passes 5 on the sixth tick, about 1.2 seconds after the start; starting from
        // the normal colour, six swaps end on it again.
        if(m_FlashCounter > 5){
            m_pTimer.stop();
        }
    }

    /**
     * Flashes the control
     */
    public void FlashControl()
    {
        // A call made while a flash is running is ignored, so it neither restarts nor lengthens
        // the flash.
        if(!m_pTimer.isRunning()){
            m_FlashCounter = 0;
            m_pTimer.start();
        }
    }

    /**
     * Only the four arrow key codes pass; in keyTyped events the key code is VK_UNDEFINED, so a
     * read-only editor consumes every typed character.
     */
    private boolean ReadOnlyAllowedKey(KeyEvent e)
    {
        // Arrow keys
        if(e.getKeyCode() == KeyEvent.VK_LEFT){
            return true;
        }
        else if(e.getKeyCode() == KeyEvent.VK_RIGHT){
            return true;
        }
        else if(e.getKeyCode() == KeyEvent.VK_UP){
            return true;
        }
        else if(e.getKeyCode() == KeyEvent.VK_DOWN){
            return true;
        }

        return false;
    }

    /**
     * Enables or disables the control
     */
    public void setEnabled(boolean value)
    {
        if(isEnabled() != value){
            super.setEnabled(value);

            m_pTextbox.setEnabled(value);
            // This runs only when the state changes, and the colour comes from the lookup that
            // takes no focus argument.
            m_pTextbox.setBackground(getViewStyle().GetEditColor(!getEditable(),value));
            repaint();
        }
    }

    public void setEditable(boolean value)
    {
        // The colour is chosen from the new value before the base class stores it, because
        // getEditable would still return the old value here.
        m_pTextbox.setBackground(getViewStyle().GetEditColor(!value,isEnabled(),hasFocus()));

        super.setEditable(value);        
    }

    public String getText()
    {
        return m_pTextbox.getText();
    }

    public void setText(String value)
    {
        m_pTextbox.setText(value);
    }

    public Font getFont()
    {
        // Superclass constructors run before this class's field initialisers and constructor body,
        // so m_pTextbox is null if the font is requested then, and the superclass font is
        // returned.
        if(m_pTextbox != null){
            return m_pTextbox.getFont();
        }
        else{
            return super.getFont();
        }
    }

    public void setFont(Font value)
    {
        // While m_pTextbox is null the font is dropped; after that only the text box font changes.
        if(m_pTextbox != null){
            m_pTextbox.setFont(value);
        }
    }

    public int getMaxLength()
    {
        return m_MaxLength;
    }

    public void setMaxLength(int value)
    {
        // There is no range check; the new limit applies from the next typed character, and
        // existing longer text is kept.
        if(m_MaxLength != value){
            m_MaxLength = value;
        }
    }
}
