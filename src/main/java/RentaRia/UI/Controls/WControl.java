package RentaRia.UI.Controls;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyBoundsAdapter;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.JPanel;

/**
 * Panel base class. It re-lays itself out from its anchor bits when an ancestor resizes, and
 * repaints when the view style or language changes.
 */
public class WControl extends JPanel implements IDisposable
{
    /**
     * AnchorStyles bits, combined with |. None turns anchoring off.
     */
    private int m_AnchorStyle = AnchorStyles.Top | AnchorStyles.Left;
    private Rectangle m_pOriginalParentBounds = null;
    private Rectangle m_pOriginalBounds = null;
    private ViewStyle m_ViewStyle = null;
    private ActionListener m_pViewStyleListener;
    private WText m_pWText = null;
    private ActionListener m_pLanguageListener;


    /// <summary>
    /// Default constructor.
    /// </summary>
    public WControl()
    {
        setViewStyle(ViewStyle.getstaticViewStyle());
        addHierarchyBoundsListener(new HierarchyBoundsAdapter() {
            public void ancestorResized(HierarchyEvent e) {
                DoAnchor();
            }            
        });
        addHierarchyListener(new HierarchyListener() {
            public void hierarchyChanged(HierarchyEvent e) {
                // The baseline is captured only once here, on the first re-parenting, unless
                // setBounds has already recorded it.
                if(m_pOriginalParentBounds == null){
                    // Equality means that PARENT_CHANGED is the only flag set.
                    if(e.getChangeFlags() == HierarchyEvent.PARENT_CHANGED){
                        m_pOriginalParentBounds = e.getChangedParent().getBounds();
                        m_pOriginalBounds = getBounds();
                    }                   
                }              
            }            
        });
    }

    
    /// <summary>
    /// Clean up any resources being used.
    /// </summary>
    public void Dispose()
    {
        if(m_ViewStyle != null){
            m_ViewStyle.removeViewStyleChanged(m_pViewStyleListener);
            m_pViewStyleListener = null;
        }
        if(m_pWText != null && m_pLanguageListener != null){
            m_pWText.removeLanguageChangedListener(m_pLanguageListener);
            m_pWText = null;
            m_pLanguageListener = null;
        }
                
        // Disposal reaches every direct child that implements IDisposable, and through those
        // children it continues down.
        for(int i=0;i<this.getComponentCount();i++){
            if(getComponent(i) instanceof IDisposable){
                ((IDisposable)getComponent(i)).Dispose();
            }
        }
    }


    /// <summary>
    /// Repositions and resizes this control according to anchor style.
    /// </summary>
    private void DoAnchor()
    {
        // Check if we need resize.
        if(m_AnchorStyle == AnchorStyles.None){
            return;
        }
                
        // We have invisible parent.
        if(getParent().getBounds().width < 1){
            return;
        }               
        
        // Construct parent anchored spaces(every time parent spacing changes).
        int rightSpacing = (int)(m_pOriginalParentBounds.width - m_pOriginalBounds.getMaxX());
        int bottomSpacing = (int)(m_pOriginalParentBounds.height - m_pOriginalBounds.getMaxY());
                        
        // Positions not anchored (for left and top anchors only)
        int x = -1;
        int y = -1;

        // Sizes not anchored (for all 4 anchors - for top-left anchored controls)
        int w = m_pOriginalBounds.width;
        int h = m_pOriginalBounds.height;

        if((AnchorStyles.Left & m_AnchorStyle) != 0){
            x = m_pOriginalBounds.x;
        }
        if((AnchorStyles.Top & m_AnchorStyle) != 0){
            y = m_pOriginalBounds.y;
        }
        // Example: baseline parent 200 wide, control at x=10 and 50 wide, giving a right spacing
        // of 140. If the parent grows to 300, Left|Right gives a width of 150, and Right alone
        // gives x=110.
        if((AnchorStyles.Right & m_AnchorStyle) != 0){
            if(x != -1){
                w = (getParent().getBounds().width - rightSpacing) - x;
            }
            else{
                w = m_pOriginalBounds.width;
                x = (getParent().getBounds().width - rightSpacing) - w;
            }
        }
        if((AnchorStyles.Bottom & m_AnchorStyle) != 0){ 
            if(y != -1){
                h = (getParent().getBounds().height - bottomSpacing) - y;
            }
            else{
                h = m_pOriginalBounds.height;
                y =  (getParent().getBounds().height - bottomSpacing) - h;
            }
        }
        // Anchored on neither side: keeps its place.
        if(x == -1){
            x = getX();
        }
        if(y == -1){
            y = getY();
        }
                
        // Clamped when the parent shrinks below the anchored spacings.
        if(w < 0){
            w = 0;
        }
        if(h < 0){
            h = 0;
        }

        // super.setBounds is used so that anchoring does not overwrite the baseline.
        super.setBounds(x,y,w,h);
    }
    
        
    /// <summary>
    /// This method is called when view style changed.
    /// </summary>
    protected void OnViewStyleChaned()
    {
        repaint();
    }        

    /// <summary>
    /// This method is called when user change working language.
    /// </summary>
    protected void OnLanguageChanged()
    {
        repaint();
    } 

    public void FlashControl()
    {            
    } 
    

    public void setBounds(int x, int y, int w, int h)
    {
        super.setBounds(x, y, w, h);
        
        // An explicit move while visible and parented makes the current layout the new baseline.
        if(isVisible() && getParent() != null){
            m_pOriginalParentBounds = getParent().getBounds();
            m_pOriginalBounds = getBounds();
        }
    }
   
    /// <summary>
    /// Specifies how to control behaviours when parent control is resized.
    /// </summary>
    public int getAnchorStyle()
    {
        return m_AnchorStyle;
    }

    /// <summary>
    /// Specifies how to control behaviours when parent control is resized.
    /// </summary>
    public void setAnchorStyle(int value)
    {
        // No relayout happens here. The new style takes effect on the next ancestor resize.
        if(m_AnchorStyle != value){
            m_AnchorStyle = value;
        }
    }

    /// <summary>
    /// Gets current view style.
    /// </summary>
    public ViewStyle getViewStyle()
    {
        return m_ViewStyle;
    }

    /// <summary>
    /// Sets current view style.
    /// </summary>
    public void setViewStyle(ViewStyle value)
    {
        // The listener on the old style is removed, so only the current style triggers repaints.
        if(m_ViewStyle != value){
            if(m_ViewStyle != null){
                m_ViewStyle.removeViewStyleChanged(m_pViewStyleListener);
            }

            m_ViewStyle = value;
            if(m_ViewStyle != null){
                m_pViewStyleListener = new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        OnViewStyleChaned();
                    }                   
                };
                m_ViewStyle.addViewStyleChanged(m_pViewStyleListener);               
            }         
        }
    }

    /// <summary>
    /// Gets text. This variable is associated with language pack.
    /// </summary>
    public WText getWText()
    {
        return m_pWText;
    }

    /// <summary>
    /// Sets text. This variable is associated with language pack.
    /// </summary>
    public void setWText(WText value)
    {
        // Passing null detaches the language listener without adding a new one.
        if(m_pWText != null){
            m_pWText.removeLanguageChangedListener(m_pLanguageListener);
        }
        m_pWText = value;
        
        if(value != null){
            m_pLanguageListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    OnLanguageChanged();
                }                   
            };
            m_pWText.addLanguageChangedListener(m_pLanguageListener);
        }
        
    }
}
