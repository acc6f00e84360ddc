/*
 * Lays out a frame with a 25-pixel top strip and a horizontal split pane below it. The strip holds
 * a toolbar pane and a toggle button, and the split pane has a control pane on the left and a form
 * pane on the right. The frame uses no layout manager: Layout places every part by hand. It runs
 * when the bar is shown or hidden, when a child is set, and when an ancestor of this frame or of
 * the control child is resized. The divider size tells the two states apart: more than 0 means the
 * control pane is open, 0 means it is collapsed.
 */
package RentaRia.UI.Controls;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * Frame with control pane, toolbar and form pane.
 */
public class WFrame extends WControl implements HierarchyBoundsListener,IDisposable
{
	private JSplitPane m_pSplitter    = null;
	private JPanel     m_pContolPane  = null;
	private JPanel     m_pFormPane    = null;
	private JPanel     m_pToolbarPane = null;
	private Component  m_pPaneControl = null;
	private Component  m_pPaneToolbar = null;
	private Component  m_pPaneForm    = null;
    private WButton    m_pToggleBtn   = null;
    /**
     * Divider position used to reopen the control pane; each Layout in the open state copies the
     * current divider location into it.
     */
    private int        m_ControlPaneWidth = 160;
	
	
	/**
	 * Default constructor.
	 */
	public WFrame()
	{
		this.setLayout(null);
		this.setSize(200,400);
		this.setBackground(ViewStyle.getstaticViewStyle().getFormColor());
		
		// Init controls.
		
		m_pContolPane = new JPanel();
		m_pContolPane.setLayout(new BorderLayout());
		m_pContolPane.setLocation(0,25);
		m_pContolPane.setBackground(ViewStyle.getstaticViewStyle().getFormColor());
		
		m_pFormPane = new JPanel();
		m_pFormPane.setLayout(new BorderLayout());
		m_pFormPane.setLocation(0,25);
		m_pFormPane.setBackground(ViewStyle.getstaticViewStyle().getFormColor());
		
		m_pToolbarPane = new JPanel();
		m_pToolbarPane.setLayout(new BorderLayout());
		m_pToolbarPane.setLocation(0,0);
		m_pToolbarPane.setBackground(ViewStyle.getstaticViewStyle().getFormColor());
		
		m_pToggleBtn = new WButton();
		m_pToggleBtn.setText("<<");
		m_pToggleBtn.setSize(30,16);
		m_pToggleBtn.addClickedListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				OnToggleButtonPressed();
			}
		});
        
		m_pSplitter = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,m_pContolPane,m_pFormPane);
		m_pSplitter.setLocation(0,25);
		
		
		// Add controls to this control.
		this.add(m_pToolbarPane);
		this.add(m_pSplitter);
		this.add(m_pToggleBtn);
		this.addHierarchyBoundsListener(this);
		
		// Sets up the open state and runs the first Layout with the 200 by 400 default size.
		ShowBar();
	}
	
	
	

	/* (non-Javadoc)
	 * @see RentaRia.UI.Controls.IDisposable#Dispose()
	 */
	public void Dispose()
	{
		// Hides and disposes the form and disposes the toolbar when they implement IDisposable;
		// the control child is left alone.
		if(m_pPaneForm != null && m_pPaneForm instanceof IDisposable){
			m_pPaneForm.setVisible(false);
			((IDisposable)m_pPaneForm).Dispose();
		}
		if(m_pPaneToolbar != null && m_pPaneToolbar instanceof IDisposable){
			((IDisposable)m_pPaneToolbar).Dispose();
		}
		
		m_pPaneForm = null;
	}
	
	
	private void OnToggleButtonPressed()
	{
		// The button text records the state: "<<" means open, so pressing collapses.
		if(m_pToggleBtn.getText() == "<<"){
			HideBar();
		}
		else{
			ShowBar();
		}
	}
    
    
    /**
     * Called when ancestor size changes.
     * @param e
     */
    public void ancestorResized(HierarchyEvent e)
    {
        Layout();
    }

    public void ancestorMoved(HierarchyEvent e)
    {
        
    }

    
    /**
     * Does control layout(resizing and moving).
     */
    private void Layout()
    {
    	// Open state: with the divider at 160, a divider size of 6 and a button width of 30, the
    	// button goes to x 130, and the toolbar starts at x 166 with a width of getWidth() minus
    	// 160.
    	if(m_pSplitter.getDividerSize() > 0){
            m_pToggleBtn.setLocation(m_pSplitter.getDividerLocation() - m_pToggleBtn.getWidth(),5);
		    m_pToolbarPane.setLocation(m_pSplitter.getDividerLocation() + m_pSplitter.getDividerSize(),0);
		    m_pToolbarPane.setSize(this.getWidth() - m_pSplitter.getDividerLocation(),22);
		    m_ControlPaneWidth = m_pSplitter.getDividerLocation();
    	}
    	else{
            // Collapsed state: the button sits at x 5 and ends at x 35, so the toolbar starts at
            // 45 and fills the rest of the width.
            m_pToggleBtn.setLocation(5,5);
            m_pToolbarPane.setLocation((int)m_pToggleBtn.getBounds().getMaxX() + 10,0);
            m_pToolbarPane.setSize(this.getWidth() - m_pToolbarPane.getBounds().x,25);
    	}
    	
        m_pSplitter.setSize(this.getWidth(),this.getHeight() - 25);

        // Lays out the children immediately, so the BorderLayout panes size their content without
        // waiting for a later layout pass.
        m_pSplitter.doLayout();
        m_pContolPane.doLayout();
        m_pFormPane.doLayout();
        m_pToolbarPane.doLayout();
    }

    
    /**
     * Shows bar.
     */
    public void ShowBar()
    {
       m_pToggleBtn.setText("<<");
       m_pSplitter.setDividerSize(6);
       m_pSplitter.setDividerLocation(m_ControlPaneWidth);
       Layout();
    }


    /**
     * Hides bar.
     */
    public void HideBar()
    {
        // Only acts when the pane is open. The following Layout takes the collapsed branch, which
        // does not change m_ControlPaneWidth, so ShowBar restores the last open width.
        if(m_pSplitter.getDividerSize() > 0){
        	m_pToggleBtn.setText(">>");
		    m_pSplitter.setDividerSize(0);
    		m_pSplitter.setDividerLocation(0);
    		Layout();
        }
    }
    
    
	/**
	 * Sets control pane width.
	 */	
	public void setControlPaneWidth(int value)
	{
		// Moves the divider without running Layout; the button and toolbar are placed again on the
		// next Layout.
		if(m_ControlPaneWidth != value){
			m_ControlPaneWidth = value;
			m_pSplitter.setDividerLocation(m_ControlPaneWidth);
		}
	}
	
    
    /**
     * Gets if splitter is locked.
     * @return
     */
    public boolean getSplitterLocked()
    {
        // A disabled splitter counts as locked.
        return !m_pSplitter.isEnabled();
    }
    /**
     * Sets if splitter is locked.
     * @param value
     */
    public void setSplitterLocked(boolean value)
    {
        m_pSplitter.setEnabled(!value);
    }
    
    
    /**
     * Gets splitter width.
     * @return
     */
    public int getSplitterWidth()
    {
        return m_pSplitter.getDividerSize();
    }
    /**
     * Sets splitter width.
     * @param value
     */
    public void setSplitterWidth(int value)
    {
        m_pSplitter.setDividerSize(value);
    }
    
    
	
	/**
	 * Sets tool bar control.
	 */
	public void setToolBar(Component value)
	{
		// Removes, hides and disposes the toolbar being replaced before the new one is added.
		if(m_pPaneToolbar != null){
			m_pToolbarPane.remove(m_pPaneToolbar);
			m_pPaneToolbar.setVisible(false);
            if(m_pPaneToolbar instanceof IDisposable){
                ((IDisposable)m_pPaneToolbar).Dispose();
            }
		}
	
		m_pPaneToolbar = value;
		m_pPaneToolbar.setLocation(0,0);
		m_pToolbarPane.add(value,BorderLayout.CENTER);
		
		Layout();
	}

    
	/**
	 * Sets form object to frame.
	 * @param value
	 */
	public void setForm(Component value)
	{
		if(m_pPaneForm != null){
			m_pFormPane.remove(m_pPaneForm);
            m_pPaneForm.setVisible(false);
			if(m_pPaneForm instanceof IDisposable){
                ((IDisposable)m_pPaneForm).Dispose();
			}
            m_pPaneForm = null;
		}
	
		m_pPaneForm = value;
        // Starts at 1 by 1; the form pane's BorderLayout gives it its real size when Layout runs
        // doLayout.
        m_pPaneForm.setSize(1,1);
        m_pPaneForm.setVisible(true);
		m_pFormPane.add(value,BorderLayout.CENTER);
				
        Layout();
	}
	

	
	/**
	 * Sets control object.
	 * @param value
	 */
	public void setControl(Component value)
	{
        // Takes the listener off the old control so the frame is not registered twice.
        if(m_pPaneControl != null){
            m_pContolPane.remove(m_pPaneControl);
            m_pPaneControl.removeHierarchyBoundsListener(this);
        }
    
        m_pPaneControl = value;
        m_pPaneControl.setLocation(0,0);
		m_pContolPane.add(value,BorderLayout.CENTER);
		// Dragging the divider resizes the control pane, an ancestor of this child, so
		// ancestorResized runs Layout and records the new width.
		m_pPaneControl.addHierarchyBoundsListener(this);
		        
		Layout();
	}

}
