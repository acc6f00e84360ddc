package RentaRia.UI.Controls;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;
import javax.swing.event.EventListenerList;

/**
 * Combo box implementation. To catch SelectionChanged event, use addSelectionChangedListener method.
 */
public class WComboBox extends WButtonEdit_base implements FocusListener,KeyListener
{
	/**
	 * SelectionChanged listeners are stored under ActionListener.class.
	 */
	private EventListenerList m_pListners = null;
	private JTextField        m_pTextbox  = null;
	/**
	 * Only stored here. Setting it causes no repaint.
	 */
	private int               m_MaxVisibleItems  = 10;
	private WComboItems       m_pItems           = null;
	private boolean           m_AcceptsAddKey    = true;
	private WComboItem        m_pSelectedItem    = null;

	
	/**
	 * Default constructor.
	 */
	public WComboBox()
	{
		m_pListners = new EventListenerList();
		m_pItems    = new WComboItems();
		
		m_pTextbox = new JTextField();
		m_pTextbox.setBorder(null);
		// The disabled text colour is reapplied in OnViewStyleChaned when the style changes.
		m_pTextbox.setDisabledTextColor(this.getViewStyle().getEditDisabledTextColor());
		m_pTextbox.addFocusListener(this);
		m_pTextbox.addMouseListener(this);
		m_pTextbox.addMouseMotionListener(this);
		m_pTextbox.addKeyListener(this);
		this.addFocusListener(this);
		
		this.add(m_pTextbox);
	}

	
	/* EVENT HANDLING METHODS......................................*/

	/**
	 * Is called when this control's view style changes.
	 */
	protected void OnViewStyleChaned()
	{
		super.OnViewStyleChaned();
		
		m_pTextbox.setBackground(this.getViewStyle().GetEditColor(!this.getEditable(),this.isEnabled(),m_pTextbox.hasFocus()));
		m_pTextbox.setDisabledTextColor(this.getViewStyle().getEditDisabledTextColor());
	}

	/**
	 * Is called edit box gains focus.
	 */
	public void focusGained(FocusEvent e)
	{
		// Both the outer control and the text box share this listener. Focus on the outer control
		// is moved into the text box.
		if(!m_pTextbox.hasFocus()){
			m_pTextbox.grabFocus();
		}
		m_pTextbox.selectAll();
		m_pTextbox.setBackground(this.getViewStyle().GetEditColor(!this.getEditable(),this.isEnabled(),m_pTextbox.hasFocus()));
		
		this.repaint();	
	}

	/**
	 * Is called edit box loses focus.
	 */
	public void focusLost(FocusEvent e)
	{
		m_pTextbox.setBackground(this.getViewStyle().GetEditColor(!this.getEditable(),this.isEnabled(),this.hasFocus()));
		
		this.repaint();
	}
	
	
	public void keyTyped(KeyEvent e)
	{
        // When not editable, only arrow keys pass. For key-typed events the key code is
        // VK_UNDEFINED, so every typed character is consumed.
        if(this.getEditable() == false && this.ReadOnlyAllowedKey(e) == false){
            e.consume();
        }
        // '+' opens the popup.
        if(m_AcceptsAddKey && e.getKeyChar() == '+'){
        	if(getSelectable()){
        		RaiseButtonClicked();
        	}
        	e.consume();
        }
        
        // Raise the same event thru this control.
        KeyListener[] listeners = this.getKeyListeners();
        for (int i = 0; i < listeners.length; i++) {
        	listeners[i].keyTyped(e);
        }
    }
	/**
	 * Same read-only filtering as keyTyped. Here arrow keys keep their real key code and pass.
	 */
	public void keyPressed(KeyEvent e)
	{
        if(this.getEditable() == false && this.ReadOnlyAllowedKey(e) == false){
            e.consume();
        }
        
        // Raise the same event thru this control.
        KeyListener[] listeners = this.getKeyListeners();
        for (int i = 0; i < listeners.length; i++) {
        	listeners[i].keyPressed(e);
        }
	}
	public void keyReleased(KeyEvent e)
	{
        if(this.getEditable() == false && this.ReadOnlyAllowedKey(e) == false){
            e.consume();
        }
        
        // Raise the same event thru this control.
        KeyListener[] listeners = this.getKeyListeners();
        for (int i = 0; i < listeners.length; i++) {
        	listeners[i].keyReleased(e);
        }		
	}
	
	  /**
     * Returns if specified key is allowed to process also in ReadOnly mode.
     */
    private boolean ReadOnlyAllowedKey(KeyEvent e)
    {
        // Left arrow
        if(e.getKeyCode() == KeyEvent.VK_LEFT){
        	return true;
        }
        // Right arrow
        else if(e.getKeyCode() == KeyEvent.VK_RIGHT){
        	return true;
        }
        // Up arrow
        else if(e.getKeyCode() == KeyEvent.VK_UP){
        	return true;
        }
        // Down arrow
        else if(e.getKeyCode() == KeyEvent.VK_DOWN){
        	return true;
        }
        else{
        	return false;
        }
    }
    
	
	/**
     * Is called when Popup item is selected.
     * @param item Selected item. If null, no item selected.
     */
    protected void OnPopupItemSelected(WComboItem item)
    {
    	// Null, meaning no choice was made, leaves the text and selection unchanged.
    	if(item != null){
    		m_pTextbox.setText(item.toString());
    		m_pSelectedItem = item;
    		OnSelectionChanged();
    	}
    }
	
    
     /**
     * Is called when Popup is closed.
     */
    protected void OnPopupClosed()
    {

    }
    
	/**
	 * Is called when this control's size changes.
	 */
	protected void SizeChanged()
	{
		m_pTextbox.setLocation(this.getEditRect().getLocation());
		m_pTextbox.setSize(this.getEditRect().getSize());
	}
	
	
	/**
	 * Is called when button clicked.
	 */
	protected void RaiseButtonClicked()
	{
        super.RaiseButtonClicked();
        
		if(!m_pTextbox.hasFocus()){
			m_pTextbox.grabFocus();
		}
  
        // A new popup is built on every click and shown just below this control.
        WComboPopUp popup = new WComboPopUp(this);
        popup.show(this,0,this.getHeight());
	}
	
	
	/* METHODS.....................................................*/

	/**
	 * Selects item by tag value.
	 * @param itemTag WComboItem tag value.
	 */
	public void SelectItemByTag(Object itemTag)
	{
		// The first item whose tag equals itemTag wins, so itemTag must not be null. With no
		// match, nothing changes and no event is raised.
		for(int i=0;i<this.getItems().getCount();i++){
			WComboItem it = this.getItems().get(i);
			if(itemTag.equals(it.getTag())){
				m_pSelectedItem = it;
				m_pTextbox.setText(it.getText());
				this.OnSelectionChanged();
				
				return;
			}
		}
	}
	
	/**
	 * Selects item by text value.
	 * @param text WComboItem text value.
	 */
	public void SelectItemByText(String text)
	{
		// The first item with equal text wins. With no match, the selection and text stay as they
		// were.
		for(int i=0;i<this.getItems().getCount();i++){
			WComboItem it = this.getItems().get(i);
			if(it.getText().equals(text)){
				m_pSelectedItem = it;
				m_pTextbox.setText(it.getText());
				this.OnSelectionChanged();
				
				return;
			}
		}
	}
	
	/* ACCESSOR METHODS............................................*/

	/**
	 * Gets Font object.
	 * @return
	 */
	public Font getFont() 
	{
		// m_pTextbox is null until this constructor body runs, so calls made during base-class
		// construction fall back to the base font.
		if(m_pTextbox != null){
			return m_pTextbox.getFont();
		}
		else{
			return super.getFont();
		}
	}
	
	/**
	 * Sets Font object.
	 * @param value
	 */
	public void setFont(Font value)
	{
		// A font set before the text box exists is ignored.
		if(m_pTextbox != null){
			m_pTextbox.setFont(value);
		}
	}
	
	/**
	 * Gets current selected item or null if it doesn't exist.
	 */
	public WComboItem getSelectedItem()
	{
		return m_pSelectedItem;
	}
	
	/**
	 * Gets selected index or -1 if item doesn't exist.
	 * @return
	 */
	public int getSelectedIndex()
	{
		// The selected item may have been removed from the items. In that case this returns -1.
		if(m_pSelectedItem != null && this.getItems().Contains(m_pSelectedItem)){
			return this.getItems().IndexOf(m_pSelectedItem);
		}
		else{
			return -1;
		}
	}
	
	/**
	 * Selects item by index.
	 * @param value Selected item index.
	 */
	public void setSelectedIndex(int value)
	{
		// Out-of-range values are ignored. Setting the current index again still raises
		// SelectionChanged.
		if(value > -1 && value < this.getItems().getCount()){
			m_pSelectedItem = this.getItems().get(value);
			m_pTextbox.setText(m_pSelectedItem.getText());
			OnSelectionChanged();
		}
	}
	
	/**
	 * Gets editor selection start position.
	 */
	public int getSelectionStart()
	{
		return m_pTextbox.getSelectionStart();
	}
	
	/**
	 * Sets editor selection start position.
	 */
	public void setSelectionStart(int value)
	{
		m_pTextbox.setSelectionStart(value);
	}
	
	/**
	 * Gets editor selection end position.
	 */
	public int getSelectionEnd()
	{
		return m_pTextbox.getSelectionEnd();
	}
	
	/**
	 * Sets editor selection end position.
	 */
	public void setSelectionEnd(int value)
	{
		m_pTextbox.setSelectionEnd(value);
	}
	
	/**
	 * Gets number of visible items.
	 */
	public int getMaxVisibleItems()
	{
		return m_MaxVisibleItems;
	}
	
	/**
	 * Sets number of visible items.
	 */
	public void setMaxVisibleItems(int value)
	{
		if(m_MaxVisibleItems != value){
			m_MaxVisibleItems = value;
		}
	}

	/**
	 * Gets if combobox opens popup on '+' key or not.
	 */
	public boolean getAcceptsAddKey()
	{
		return m_AcceptsAddKey;
	}
	
	/**
	 * Sets if combobox opens popup on '+' key or not.
	 */
	public void setAcceptsAddKey(boolean value)
	{
		if(m_AcceptsAddKey != value){
			m_AcceptsAddKey = value;
		}
	}
	
	/**
     * Gets items collection.
     */
    public WComboItems getItems()
    {
        return m_pItems;
    }

	/**
	 * Gets editor text.
	 */
	public String getText()
	{
		return m_pTextbox.getText();
	}
	
	/**
	 * Sets editor text.
	 */
	public void setText(String text)
	{
		// Does not change the selected item, so the text and getSelectedItem can differ.
		m_pTextbox.setText(text);
	}
	
	/**
	 * Sets enabled or disabled.
	 */
	public void setEnabled(boolean value)
	{
		super.setEnabled(value);
		m_pTextbox.setEnabled(value);
		// Uses the overload without a focus argument.
		m_pTextbox.setBackground(this.getViewStyle().GetEditColor(!this.getEditable(),value));
		this.repaint();
	}
	
	/**
	 * Sets editable property.
	 * @param value
	 */
	public void setEditable(boolean value)
	{
		// The colour is taken from the new value, before the base class stores it.
		m_pTextbox.setBackground(this.getViewStyle().GetEditColor(!value,this.isEnabled(),this.hasFocus()));
		super.setEditable(value);
	}
	
	/**
	 * Add SelectionChanged event listner.
	 * @param l ActionListner.
	 */
	public void addSelectionChangedListener(ActionListener l)
	{
		m_pListners.add(ActionListener.class,l);
	}

	/**
	 * Remove SelectionChanged event listner.
	 * @param l ActionListner.
	 */
	public void removeSelectionChangedListener(ActionListener l)
	{
		m_pListners.remove(ActionListener.class,l);
	}

    /**
     * Raise SelectionChanged event.
     */
    protected void OnSelectionChanged()
    {
    	// Guaranted to return a non-null array
        Object[] listeners = m_pListners.getListenerList();
        // The array holds pairs of (class, listener), so the listener is at i+1.
        for (int i = 0; i < listeners.length; i++){
            if (listeners[i] == ActionListener.class) {
            	((ActionListener)listeners[i + 1]).actionPerformed(new ActionEvent(this,1,""));
            }          
        }  
    }
}
