package RentaRia.UI.Controls;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JColorChooser;
import javax.swing.JTextField;

/**
 * Color editor box. This control only accepts color text in format: "red;green;blue".
 * Pressing '+' or the button opens a color chooser dialog.
 * Example values:
 * <ul>
 *   <li>0;0;255</li>
 *   <li>0;255;0</li>
 *   <li>255;0;0</li>
 *   <li>255;255;255</li>
 *   <li>0;0;0</li>
 * </ul>
 */
public class WColorPicker extends WButtonEdit_base implements FocusListener
{
	/**
	 * The swatch and the "r;g;b" text are both derived from this value.
	 */
	private Color       m_Color     = Color.BLUE;
	private JTextField  m_pTextbox  = null;

	/**
	 * Default constructor.
	 */
	public WColorPicker()
	{
		m_pTextbox = new JTextField();
		m_pTextbox.setBorder(null);
		m_pTextbox.setDisabledTextColor(Color.LIGHT_GRAY);
		m_pTextbox.addKeyListener(new KeyAdapter(){
			public void keyPressed(KeyEvent e){
                On_m_pTextbox_KeyPressed(e);
            }
			public void keyTyped(KeyEvent e){
                On_m_pTextbox_KeyTyped(e);
            }
        });
		m_pTextbox.addFocusListener(this);
		
		this.addFocusListener(this);
		
		this.add(m_pTextbox);

		// If the new text box's text does not parse as three numbers, the text is filled from
		// m_Color. For example, blue gives "0;0;255".
		SetColor();
	}

	/**
	 * Is called when this compoennet is painted.
	 * @param g
	 */
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		
		g.setColor(m_Color);
		// The swatch spans x 5..27. SizeChanged shifts the text box 30 pixels right to leave room
		// for it.
		g.fillRect(5,5,22,this.getHeight() - 10);
		g.setColor(Color.BLACK);
		g.drawRect(5,5,22,this.getHeight() - 10);
	}
	
	
	/* EVENT HANDLING METHODS......................................*/

	/**
	 * Is called when this control's size changes.
	 */
	protected void SizeChanged()
	{
		m_pTextbox.setLocation(this.getEditRect().getLocation().x + 30,this.getEditRect().getLocation().y);
		m_pTextbox.setSize(this.getEditRect().getSize().width - 30,this.getEditRect().getSize().height);
	}
	

	/**
	 * Is called when color-picker button is clicked.
	 */
	protected void RaiseButtonClicked()
	{
		super.RaiseButtonClicked();
		
		// showDialog returns null when the dialog is cancelled. In that case the colour is kept.
		Color c = JColorChooser.showDialog(this,"",this.getColor());
		if(c != null){
			this.setColor(c);
		}
	}

	
	/**
	 * Is called edit box gains focus.
	 */
	public void focusGained(FocusEvent e)
	{
		// Both this control and the text box share this listener. Focus on the outer control is
		// passed to the text box.
		if(!m_pTextbox.hasFocus()){
			m_pTextbox.grabFocus();
		}
		m_pTextbox.selectAll();
		m_pTextbox.setBackground(this.getViewStyle().GetEditColor(false,this.isEnabled(),true));
		
		this.repaint();	
	}

	/**
	 * Is called edit box loses focus.
	 */
	public void focusLost(FocusEvent e)
	{
		m_pTextbox.setBackground(this.getViewStyle().GetEditColor(false,this.isEnabled(),false));
		
		this.repaint();
	}
	
	
	/**
	 * Is called when key is pressed.
	 */
	public void On_m_pTextbox_KeyPressed(KeyEvent e)
	{
		// Enter commits the typed text. Invalid text is replaced by the current colour.
		if(e.getKeyChar() == '\n'){
			SetColor();
		}
		
		// Raise same event thru this control.
		KeyListener[] listeners = this.getKeyListeners();
        for (int i = 0; i < listeners.length; i++) {
        	listeners[i].keyPressed(e);
        }
	}

	/**
	 * Is called when key is typed.
	 */
	private void On_m_pTextbox_KeyTyped(KeyEvent e)
	{	
		// Raise same event thru this control.
		KeyListener[] listeners = this.getKeyListeners();
        for (int i = 0; i < listeners.length; i++) {
        	listeners[i].keyTyped(e);
        }
        
		// Forwarding runs before filtering, so listeners also see keys consumed below. ';' is kept
		// as the separator. '+' opens the chooser and is not inserted. Any other non-digit is
		// dropped.
		if(e.getKeyChar() == ';'){
	    }
	    else if(e.getKeyChar() == '+'){
	    	if(getSelectable()){
	    		this.RaiseButtonClicked();
	    	}
	    	e.consume();
	    }
	    else if(!Character.isDigit(e.getKeyChar())){
	    	e.consume();
	    }	
	}
	

	/**
	 * Sets new color value from editor text, or restores the text from current color if it is invalid.
	 */
	private void SetColor()
	{
		try{
			// Fewer than three parts throw and are caught. Extra parts are ignored, so "1;2;3;4"
			// gives 1, 2, 3.
			String[] rgb = m_pTextbox.getText().split(";");
			m_Color = ViewStyle.GetColorFromRgb(Integer.parseInt(rgb[0]),Integer.parseInt(rgb[1]),Integer.parseInt(rgb[2]));
			this.repaint();
		}
		catch(Exception x){
			m_pTextbox.setText(m_Color.getRed() + ";" + m_Color.getGreen() + ";" + m_Color.getBlue());
		}
	}
	
	/* ACCESSOR METHODS............................................*/

	/**
	 * Gets color.
	 * @return
	 */
	public Color getColor()
	{
		return m_Color;
	}
	
	/**
	 * Sets color.
	 * @param value
	 */
	public void setColor(Color value)
	{
		// This is a reference comparison, so an equal Color object still rewrites the text.
		if(m_Color != value){
			m_Color = value;
			m_pTextbox.setText(m_Color.getRed() + ";" + m_Color.getGreen() + ";" + m_Color.getBlue());
			this.repaint();
		}
	}
	
	/**
	 * Gets ARGB color.
	 * @return
	 */
	public int getColorArgb()
	{
		return ViewStyle.ColorToArgb(m_Color);
	}
	
	/**
	 * Sets ARGB color.
	 * @param value
	 */
	public void setColorArgb(int value)
	{
		setColor(ViewStyle.ColorFromArgb(value));	
	}
}
