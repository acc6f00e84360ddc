package RentaRia.UI.Controls;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;

import javax.swing.event.EventListenerList;

/**
 * Button control.
 */
public class WButton extends WControl
{
	private EventListenerList m_pListners = null;
	private String            m_Text = "";
	private String            m_TextID = "";
	/**
	 * (-1,-1) means the pointer is not over the button. OnMouseReleased tests x > -1 so that
	 * releasing after leaving does not click.
	 */
	private Point             m_MousePos = new Point(-1,-1);
	private int               m_MouseModifiers = 0;


	/**
	 * Default constructor.
	 */
	public WButton()
	{
		m_pListners = new EventListenerList();

		setFocusable(true);
		setFont(new Font("SansSerif",Font.PLAIN,12));

		// Hook events.
		addMouseListener(new MouseAdapter(){
			public void mousePressed(MouseEvent e) { OnMousePressed(e); }
			public void mouseReleased(MouseEvent e) { OnMouseReleased(e); }
			public void mouseEntered(MouseEvent e) { OnMouseEntered(e); }
			public void mouseExited(MouseEvent e) { OnMouseExited(e); }
		});
		addMouseMotionListener(new MouseMotionAdapter(){
			public void mouseMoved(MouseEvent e) { OnMouseMoved(e); }
		});
		addKeyListener(new KeyAdapter(){
			public void keyPressed(KeyEvent e) { OnKeyPressed(e); }
			public void keyReleased(KeyEvent e) { OnKeyReleased(e); }
		});
		addFocusListener(new FocusAdapter(){
			public void focusGained(FocusEvent e) { OnFocusGained(e); }
			public void focusLost(FocusEvent e) { OnFocusLost(e); }
		});
	}


	/**
	 * Releases resources.
	 */
	public void Dispose()
	{
		super.Dispose();
	}


	/**
	 * Overrides base and renders button.
	 */
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);

		// Draws into an off-screen image the size of the control, then copies it in one step.
		BufferedImage paintBuffer = (BufferedImage)createImage(getBounds().width,getBounds().height);
		Graphics2D    g2 = paintBuffer.createGraphics();

		// Paint to buffer.
		Rectangle clientRect = new Rectangle(0,0,getSize().width,getSize().height);
		// A disabled button is never shown hot, even when focused or hovered.
		boolean   hot        = (hasFocus() || clientRect.contains(m_MousePos)) && isEnabled();
		// Shown pressed only when the left button is the sole active modifier. A held Shift or a
		// second button makes it look unpressed.
		DrawButton(g2,hot,(m_MouseModifiers == MouseEvent.BUTTON1_DOWN_MASK) && isEnabled());

		g2.dispose();

		// Paint buffer.
		g.drawImage(paintBuffer,0,0,this);
	}


	/**
	 * Renders button on the specified graphics.
	 * @param g GDI graphics.
	 * @param hot Specifies if button is hot(mouse over).
	 * @param pressed Specifies if button is pressed.
	 */
	private void DrawButton(Graphics2D g,boolean hot,boolean pressed)
	{
		// Fill background.
		Rectangle clientRect = new Rectangle(0,0,getSize().width - 1,getSize().height - 1);
		// The rectangle is one pixel smaller because draw() covers width + 1 pixels, which keeps
		// the border inside the control.
		g.setColor(getViewStyle().GetButtonColor(hot,pressed));
		g.fill(clientRect);
		
		Rectangle txtRect = new Rectangle(1,1,getSize().width - 1,getSize().height - 1);
		if(pressed){
			// When pressed, the text moves 1 pixel right and 2 pixels down.
			txtRect = new Rectangle(txtRect.x + 1,txtRect.y + 2,txtRect.width - 1,txtRect.height - 2);
		}

		// Draw button text.
		if(isEnabled()){
			g.setColor(Color.black);
		}
		else{
			g.setColor(Color.GRAY);
		}
		Paint.DrawText(g,getFont(),getText(),txtRect,1);

		// Draw border.
		g.setColor(getViewStyle().GetBorderColor(hot));
		g.draw(clientRect);
	}


	/**
	 * This method is called when mouse button is pressed over button.
	 * @param e Event data.
	 */
	private void OnMousePressed(MouseEvent e)
	{
		// Stores the extended modifiers because paintComponent compares them with
		// BUTTON1_DOWN_MASK.
		m_MouseModifiers = e.getModifiersEx();
	
		repaint();
	}


	/**
	 * This method is called when mouse button is released over button.
	 * @param e Event data.
	 */
	private void OnMouseReleased(MouseEvent e)
	{
		// Cleared before the click is raised, so any repaint caused by a listener already shows
		// the button unpressed.
		m_MouseModifiers = 0;

		if(isEnabled() && m_MousePos.x > -1 && e.getButton() == MouseEvent.BUTTON1){
			RaiseButtonClicked();
		}

		repaint();
	}


	/**
	 * This is called when mouse enters button.
	 * @param e Event data.
	 */
	private void OnMouseEntered(MouseEvent e)
	{
		m_MousePos = e.getPoint();

		repaint();
	}


	/**
	 * This is called when mouse leaves button.
	 * @param e Event data.
	 */
	private void OnMouseExited(MouseEvent e)
	{
		m_MousePos = new Point(-1,-1);

		repaint();
	}


	/**
	 * This metod is called when mouse moves button.
	 * @param e Event data.
	 */
	private void OnMouseMoved(MouseEvent e)
	{
		m_MousePos = e.getPoint();
	}


	/**
	 * This is called when user presses Space or Enter when button has focus.
	 * @param e Event data.
	 */
	private void OnKeyPressed(KeyEvent e)
	{
		if(e.getKeyCode() == KeyEvent.VK_SPACE || e.getKeyCode() == KeyEvent.VK_ENTER){
			// Draws straight onto the component for instant pressed feedback. The next repaint
			// will overwrite it.
			Graphics2D g = (Graphics2D)getGraphics();
			DrawButton(g,true,true);
			g.dispose();

			// Enter clicks on press, Space clicks on release.
			if(e.getKeyCode() == KeyEvent.VK_ENTER){
				// Holding Enter raises one click for each auto-repeated key press.
				RaiseButtonClicked();
			}
		}
	}


	/**
	 * This is called when user releases Space or Enter when button has focus.
	 * @param e Event data.
	 */
	private void OnKeyReleased(KeyEvent e)
	{
		if(e.getKeyCode() == KeyEvent.VK_SPACE || e.getKeyCode() == KeyEvent.VK_ENTER){
			Graphics2D g = (Graphics2D)getGraphics();
			DrawButton(g,true,false);
			g.dispose();

			if(e.getKeyCode() == KeyEvent.VK_SPACE){
				RaiseButtonClicked();
			}
		}
	}


	/**
	 * This is called when control gets focus.
	 * @param e Event data.
	 */
	private void OnFocusGained(FocusEvent e)
	{
		repaint();
	}


	/**
	 * This is called when control loses focus.
	 * @param e Event data.
	 */
	private void OnFocusLost(FocusEvent e)
	{
		repaint();
	}


	/**
	 * Culture(language) has changed.
	 */
	protected void OnLanguageChanged()
	{
		// Update text.
		repaint();
	}


	/**
	 * Fast method for setting WButton text be textID.
	 * @param text Default text.
	 * @param textID Text resource ID.
	 * @param wText WText.
	 */
	public void SetTextInfo(String text,String textID,WText wText)
	{
		setText(text);
		setTextID(textID);
		setWText(wText);
	}


	/**
	 * Gets button text.
	 */
	public String getText()
	{
		// A non-empty text ID with a WText takes precedence over m_Text, so a language change is
		// picked up by any later repaint.
		if(getWText() != null && getTextID().length() > 0){
			return getWText().get(getTextID());
		}
		else{
			return m_Text;
		}
	}

	/**
	 * Sets button text.
	 */
	public void setText(String value)
	{
		// This compares references, so an equal but distinct string still triggers a repaint.
		if(value != m_Text){
			m_Text = value;
			repaint();
		}
	}


	/**
	 * Gets text resource ID.(Note: WText must be asoociated if TextID specified).
	 */
	public String getTextID()
	{
		return m_TextID;
	}

	/**
	 * Sets text resource ID(Note: WText must be asoociated if TextID specified).
	 */
	public void setTextID(String value)
	{
		// Does not repaint; the new ID shows on the next paint.
		m_TextID = value;
	}


	/**
	 * Adds button clicked event handler.
	 */
	public void addClickedListener(ActionListener l)
	{
		m_pListners.add(ActionListener.class,l);
	}

	/**
	 * Removes button clicked event handler.
	 */
	public void removeClickedListener(ActionListener l)
	{
		m_pListners.remove(ActionListener.class,l);
	}

	/**
	 * Raises button clicked evet for event handler.
	 */
	private void RaiseButtonClicked()
	{
		Object[] listeners = m_pListners.getListenerList();
		for(int i=0;i<listeners.length;i++){
			// EventListenerList stores pairs of class and listener, so each listener sits at the
			// index just after its class. Every listener receives its own event with an empty
			// command.
			if(listeners[i]==ActionListener.class){
				((ActionListener)listeners[i + 1]).actionPerformed(new ActionEvent(this,ActionEvent.ACTION_PERFORMED,""));
			}
		}
	}
}
