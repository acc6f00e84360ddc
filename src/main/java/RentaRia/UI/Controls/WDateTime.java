package RentaRia.UI.Controls;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.HierarchyBoundsAdapter;
import java.awt.event.HierarchyEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * Date-time entry control.
 */
public class WDateTime extends WButtonEdit_base implements FocusListener
{
	private JTextField   m_pTextbox = null;
	private WCalendarPopup m_pPopup = null;
	
	
	/**
	 * Popup private class.
	 */
	private class WCalendarPopup extends JWindow
	{
		private WDateTime        m_pParent          = null;
		private WCalendar        m_pCalendar        = null;
		private AWTEventListener m_pAllMouseListener  = null;
		private HierarchyBoundsAdapter m_pBoundsListener = null;

		
		public WCalendarPopup(WDateTime parent)
		{
			// The popup is owned by the window that contains the control, so it belongs to that
			// window rather than standing alone.
			super(SwingUtilities.getWindowAncestor(parent));

			m_pParent = parent;

			// Moving or resizing any ancestor closes the popup, so it never floats away from the
			// field. Hide removes the listener, because a new one is added for each popup.
			m_pBoundsListener = new HierarchyBoundsAdapter()
				{
					public void ancestorMoved(HierarchyEvent e)
					{
						Hide();
					}

					public void ancestorResized(HierarchyEvent e)
					{
						Hide();
					}
				};
			m_pParent.addHierarchyBoundsListener(m_pBoundsListener);
			

			// Create calendar control.
			m_pCalendar = new WCalendar();
			m_pCalendar.setSize(194,162);
			m_pCalendar.setLocation(0,0);
			m_pCalendar.addValueChangedListener(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						OnValueChanged();
					}
				}				
			);
			m_pCalendar.setValue(parent.getValue());

			
			// Set popup params.
			this.setSize(196,164);
			this.add(m_pCalendar);
		}
		
		
		/**
		 * Shows this popup window.
		 */
		public void Show(int screenX,int screenY)
		{
			// Watch mouse presses application wide, so the popup closes when clicked outside of it.
			m_pAllMouseListener = new AWTEventListener()
			{
				public void eventDispatched(AWTEvent e)
				{
					if(e.getID() == MouseEvent.MOUSE_PRESSED){
						if(e.getSource() != m_pParent && e.getSource() != this
							&& e.getSource() != m_pCalendar){
							// Don't hide popup, if source is any component inside the calendar.
							if(SwingUtilities.isDescendingFrom((Component)e.getSource(),m_pCalendar)){
								return;
							}
							
							// Do'nt hide popup, if source is selection list of JComboBox.
							if(e.getSource() instanceof JList){
								return;
							}
							
							// Hide popup window.
							Hide();
						}
					}
				}
			};
			// Register all mouse listener.
			Toolkit.getDefaultToolkit().addAWTEventListener(m_pAllMouseListener,AWTEvent.MOUSE_EVENT_MASK);
			// Show this popup window.
			setLocation(screenX,screenY);
			setVisible(true);
		}
		
		
		/**
		 * Hides this popup window.
		 */
		public void Hide()
		{
			// The null check makes a second Hide call harmless.
			if(m_pAllMouseListener != null){
				Toolkit.getDefaultToolkit().removeAWTEventListener(m_pAllMouseListener);		
				m_pAllMouseListener = null;
			}
			m_pParent.removeHierarchyBoundsListener(m_pBoundsListener);

			setVisible(false);
			dispose();
			
			// Let parent know that closing requested.
			m_pParent.On_m_pPopup_Closed();
		}
		
		private void OnValueChanged()
		{
			// Writing the value back is followed by the parent hiding the popup, so picking a date
			// closes it.
			m_pParent.setValue(m_pCalendar.getValue());
			
			// Let parent know that value changed.
			WDateTime.this.On_m_pPopup_ValueChanged();
		}
	};
	
	
	/**
	 * Default constructor.
	 */
	public WDateTime()
	{
		m_pTextbox = new JTextField();
		m_pTextbox.setBorder(null);
		m_pTextbox.setDisabledTextColor(getViewStyle().getEditDisabledTextColor());
		m_pTextbox.addKeyListener(new KeyAdapter() { 
			public void keyPressed(KeyEvent e) { On_m_pTextbox_KeyPressed(e); }
			public void keyTyped(KeyEvent e)   { On_m_pTextbox_KeyTyped(e); }
		});
		// Text box focus and mouse events go to this control's own handlers, because the text box
		// covers the edit area.
		m_pTextbox.addFocusListener(this);
		m_pTextbox.addMouseListener(this);
		m_pTextbox.addMouseMotionListener(this);
		
		// Bind events.
		this.addFocusListener(this);
		
		// Add controls.
		this.add(m_pTextbox);
		
		// Default set current date and time.
		setValue(GregorianCalendar.getInstance().getTime());
		// Set font.
		String desktop = System.getProperty("sun.desktop");
		if("windows".equals(desktop)){
			setFont(new Font("SansSerif",Font.PLAIN,12));
		}
		else{
			setFont(new Font("SansSerif",Font.PLAIN,11));
		}
	}
	
	
	/**
	 * Cleans up any resource being used.
	 */
	public void Dispose()
	{
		super.Dispose();
		
		// Hide disposes the popup, and the popup's closed call clears m_pPopup.
		if(m_pPopup != null){
			m_pPopup.Hide();
			m_pPopup = null;
		}
	}
	
	
	/**
	 * Must be called when control position or size changes.
	 */
	protected void SizeChanged()
	{
		m_pTextbox.setLocation(this.getEditRect().getLocation());
		m_pTextbox.setSize(this.getEditRect().getSize());
	}
	
	
	/**
	 * Must be called when WControl_base viewstyle changes.
	 */
	protected void OnViewStyleChaned()
	{
		super.OnViewStyleChaned();

		// Set edit windows new ViewStyle.
		m_pTextbox.setBackground(this.getViewStyle().GetEditColor(this.getReadOnly(),this.isEnabled(),m_pTextbox.hasFocus()));
		m_pTextbox.setDisabledTextColor(getViewStyle().getEditDisabledTextColor());
	}
	

	/**
	 * Handles m_pTextbox key pressed events.
	 * @param e
	 */
	private void On_m_pTextbox_KeyPressed(KeyEvent e)
	{
		// Delete and backspace are not allowed.
		if(e.getKeyCode() == KeyEvent.VK_DELETE || e.getKeyCode() == KeyEvent.VK_BACK_SPACE){
			// Digits overwrite in place, so the text must keep its fixed "dd.MM.yyyy" length of 10
			// characters. Delete and backspace would shorten it.
			e.consume();
		}
		
		// Call all chained listeners.
		KeyListener[] listeners = getKeyListeners();
		// The event is passed on to listeners registered on this control, so they see keys typed
		// in the text box.
		for(int i=0;i<listeners.length;i++){
			listeners[i].keyPressed(e);
		}
	}

	
	/**
	 * Handles m_pTextbox key events.
	 * @param e
	 */
	private void On_m_pTextbox_KeyTyped(KeyEvent e)
	{
		// If control is read only, then discard key pressing.
		if(this.getEditable() == false){
			e.consume();
			return;
		}

		// Discard key event, we'll set value after event.
		e.consume();

		char keyChar = e.getKeyChar();
		int curIndex = m_pTextbox.getCaretPosition();

		String text = m_pTextbox.getText();
		// The caret must be inside the 10 characters and the text must be complete. Otherwise the
		// key is ignored.
		if(curIndex >= 10 || text.length() < 10){
			return;
		}

		// Find day and month positions from the date format the text is shown in.
		int monthIndex = 0;
		int dayIndex = 3;
		// 1 March 2000 is formatted with the control's "dd.MM.yyyy" pattern, giving "01.03.2000":
		// "1" comes before "3", so the day comes first (day at 0, month at 3).
		GregorianCalendar cal = new GregorianCalendar(2000,Calendar.MARCH,1);
		Date t = cal.getTime();
		SimpleDateFormat f = new SimpleDateFormat("dd.MM.yyyy");
		String tStr = f.format(t);
		if(tStr.indexOf("1") < tStr.indexOf("3")){
			dayIndex = 0;
			monthIndex = 3;
		}

		if(IsDigit(keyChar)){
			// The typed digit replaces the character at the caret. After the increment, curIndex
			// is the position just past that digit.
			String nText = text.substring(0,curIndex) + keyChar + text.substring(curIndex + 1);
			curIndex ++;
			int newCursPos = curIndex;


			// Month
			if(curIndex >= monthIndex && curIndex < monthIndex + 2){
				int mPos1Val = Integer.parseInt(nText.substring(monthIndex,monthIndex +1));
				int mPos2Val = Integer.parseInt(nText.substring(monthIndex +1 ,monthIndex +2));

				// A first month digit above 1 is moved to the second place. For example, typing 4
				// gives "04", and the caret jumps to the next part.
				if(mPos1Val > 1){
					nText = text.substring(0,monthIndex) + "0" + keyChar + text.substring(monthIndex + 2);
					newCursPos = monthIndex + 3;
				}
				else if(mPos1Val == 1 && mPos2Val > 2){
					// "1x" with x above 2 is not a month. If the first digit was just typed, that
					// digit is set to 0 from the old text.
					if(monthIndex == curIndex - 1){
						nText = text.substring(0,monthIndex) + "0" + text.substring(monthIndex +1);
					}
				}
				else if(mPos1Val == 0 && mPos2Val == 0){
					// "00" becomes "10".
					nText = text.substring(0,monthIndex) + "1" + text.substring(monthIndex +1);
				}
			}
			//  Day
			else if(curIndex >= dayIndex && curIndex < dayIndex + 2){
				int dPos1Val = Integer.parseInt(nText.substring(dayIndex,dayIndex +1));
				int dPos2Val = Integer.parseInt(nText.substring(dayIndex +1 ,dayIndex +2));

				int month = Integer.parseInt(nText.substring(monthIndex,monthIndex +2));
				int year = Integer.parseInt(nText.substring(6,10));

				int maxDayPos1Val = 2;
				int maxDayPos2Val = 0;

				// Calendar months are zero based.
				GregorianCalendar calendar = new GregorianCalendar(year,month - 1,1);

				// The highest day is split into a tens limit and a units limit: 31 gives 3 and 1,
				// 30 gives 3 and 0, 28 gives 2 and 8.
				if(calendar.getActualMaximum(Calendar.DAY_OF_MONTH) >= 30){
					maxDayPos1Val = 3;
					maxDayPos2Val = calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 30;
				}
				else{
					maxDayPos2Val = calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 20;
				}

				if(dPos1Val > maxDayPos1Val){
					nText = text.substring(0,dayIndex) + "0" + keyChar + text.substring(dayIndex + 2);
					// The typed digit now stands in the units place behind a 0, so the checks
					// below see "0d".
					dPos2Val = dPos1Val;
					dPos1Val = 0;
					newCursPos = dayIndex + 3;
				}
				// The tens digit is at its limit but the units are too high, for example "35" in a
				// 31-day month. If the tens digit was just typed, it is reset to 0.
				if(dPos1Val == maxDayPos1Val && dPos2Val > maxDayPos2Val){
					if(dayIndex == curIndex - 1){
						nText = text.substring(0,dayIndex) + "0" + text.substring(dayIndex +1);
					}
				}
				if(dPos1Val == 0 && dPos2Val == 0){
					nText = text.substring(0,dayIndex) + "1" + text.substring(dayIndex +1);
				}
			}

			// Set date new, if it is in range.
			if(IsDateOk(nText)){
				m_pTextbox.setText(nText);
				
				// If the caret lands on a separator, it skips past it so the next digit goes into
				// the next part. The limit of 9 keeps the one-character substring inside the 10
				// characters.
				if(newCursPos < 9 &&
				   (nText.substring(newCursPos,newCursPos + 1).equals(",")
				|| nText.substring(newCursPos,newCursPos + 1).equals(".")
				|| nText.substring(newCursPos,newCursPos + 1).equals("/"))){
					newCursPos ++;
				}
				
				m_pTextbox.setCaretPosition(newCursPos);
			}
		}
		else if(keyChar == ',' || keyChar == '.'){
			// Jump to the next date part.
			if (text.indexOf(String.valueOf(keyChar),curIndex) > -1){
				// A typed ',' or '.' moves the caret just past the next matching separator.
				// Nothing changes if there is none.
				m_pTextbox.setCaretPosition(text.indexOf(String.valueOf(keyChar), curIndex) + 1);
			} 
		}

		KeyListener[] listeners = getKeyListeners();
		for(int i=0;i<listeners.length;i++){
			listeners[i].keyTyped(e);
		}
	}
	
	
	/* (non-Javadoc)
	 * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
	 */
	public void focusGained(FocusEvent e)
	{
		// Focus given to the control is passed on to the text box.
		if(m_pTextbox.hasFocus() == false){
			m_pTextbox.grabFocus();
		}

		m_pTextbox.setBackground(this.getViewStyle().GetEditColor(this.getReadOnly(),this.isEnabled(),true));
		this.repaint();
	}

	
	/* (non-Javadoc)
	 * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
	 */
	public void focusLost(FocusEvent e)
	{
		m_pTextbox.setBackground(this.getViewStyle().GetEditColor(this.getReadOnly(),this.isEnabled(),false));
		this.repaint();
	}
	

	/**
	 * Called by m_pPopup when user selects value.
	 */
	protected void On_m_pPopup_ValueChanged()
	{
		if(m_pPopup != null){
			m_pPopup.Hide();
			m_pPopup = null;
		}
	}

	
	/**
	 * Called by m_pPopup when it closes.
	 */
	protected void On_m_pPopup_Closed()
	{
		if(m_pPopup != null){
			m_pPopup.dispose();
			m_pPopup = null;
		}
	}
	
	
	/**
	 * Must be called when button clicked.
	 */
	protected void RaiseButtonClicked()
	{
		super.RaiseButtonClicked();
		
		if(this.m_pTextbox.hasFocus() == false){
			this.m_pTextbox.grabFocus();
		}

		// Open/Close list.
		if(m_pPopup == null){
			// The popup is opened directly below the control, using screen coordinates.
			m_pPopup = new WCalendarPopup(this);
			m_pPopup.Show(getLocationOnScreen().x,getLocationOnScreen().y + getHeight());
		}
		else{
			m_pPopup.Hide();
		}
	}
	
	
	/**
	 * If date is ok returns true, otherwise false.
	 */
	private boolean IsDateOk(String date)
	{
		try{
			SimpleDateFormat f = new SimpleDateFormat("dd.MM.yyyy");
			// Strict, so a day or month out of range is refused.
			f.setLenient(false);
			Date d = f.parse(date);
			
			if(d != null){
				return true;
			}
		}
		catch(Exception x){
			
		}
		
		return false;
	}

	
	/**
	 * If char is digit returns true, otherwise false.
	 */
	private boolean IsDigit(char c)
	{
		switch(c){
			case '0':
				return true;

			case '1':
				return true;

			case '2':
				return true;
	
			case '3':
				return true;

			case '4':
				return true;

			case '5':
				return true;

			case '6':
				return true;

			case '7':
				return true;

			case '8':
				return true;

			case '9':
				return true;
		}
		
		return false;
	}

	
	/**
	 * Gets font.
	 */
	public Font getFont()
	{
		// The text box is null while the superclass constructor runs, so the font falls back to
		// the superclass until then.
		if(m_pTextbox != null){
			return m_pTextbox.getFont();
		}
		else{
			return super.getFont();
		}
	}
	/**
	 * Sets font.
	 */
	public void setFont(Font value)
	{
		// Fonts set before the text box exists are dropped.
		if(m_pTextbox != null){
			m_pTextbox.setFont(value);
		}
	}
	
	/**
	 * Gets date-time.
	 */
	public Date getValue()
	{
		try{
			SimpleDateFormat f = new SimpleDateFormat("dd.MM.yyyy");
			if(f.parse(m_pTextbox.getText()) != null){
				return f.parse(m_pTextbox.getText());
			}
		}
		catch(Exception x){
			
		}
		
		// Text that will not parse yields the current date and time, never null.
		return GregorianCalendar.getInstance().getTime();
	}
	/**
	 * Sets date-time.
	 */
	public void setValue(Date value)
	{
		SimpleDateFormat f = new SimpleDateFormat("dd.MM.yyyy");
		m_pTextbox.setText(f.format(value));
	}
	
	/**
	 * Sets enabled state.
	 */
	public void setEnabled(boolean value)
	{
		super.setEnabled(value);
		m_pTextbox.setEnabled(value);
		
		m_pTextbox.setBackground(this.getViewStyle().GetEditColor(false,value));
	}

	
	/**
	 * Sets editable state.
	 */
	public void setEditable(boolean value)
	{
		// Change color.
		m_pTextbox.setBackground(this.getViewStyle().GetEditColor(!value,isEnabled(),hasFocus()));

		super.setEditable(value);
	}
	
	
	/**
	 * Sets ReadOnly property.
	 */
	public void setReadOnly(boolean value)
	{
		setEditable(!value);
		setSelectable(!value);
	}
	
	
	/**
	 * Gets control is read only.
	 */
	public boolean getReadOnly()
	{
		// The control counts as read only only when it is neither editable nor selectable.
		if(getEditable() == false && getSelectable() == false){
			return true;
		}
		else{
			return false;
		}
	}
}
