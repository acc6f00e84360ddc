package RentaRia.UI.Controls;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Tab control.
 */
public class WTabControl extends JPanel implements IDisposable
{
    private WTabBar            m_pTabBar = null;
    private JPanel             m_pTabArea = null;
    private WTabControlPages   m_pTabs = null;
	  
    /**
	 * Default constructor.
	 */
    public WTabControl()
    {	
        m_pTabBar = new WTabBar();
        m_pTabs = new WTabControlPages(this, m_pTabBar);
        m_pTabArea = new JPanel();
        m_pTabArea.setLayout(new BorderLayout());
        m_pTabArea.setBorder(BorderFactory.createLoweredBevelBorder());
        // Each selection change swaps the page component shown in the tab area.
        m_pTabBar.addTabChangedListener(new WTabListener(){
			public void TabChanged(Object sender,WTabBarItem newTab,WTabBarItem oldTab){
				OnTabChanged(sender,newTab,oldTab);
			}
		});
		
        add(m_pTabBar);
        add(m_pTabArea);

        // No layout manager: children are placed by hand in paintComponent.
        setLayout(null);
    }


	/**
	 * Clean up.
	 */
	public void Dispose()
	{
		// Only pages whose component implements IDisposable are disposed; the tab bar is disposed
		// last.
		for(int i=0;i<m_pTabs.getCount();i++){
			WTabControlPage tabPage = m_pTabs.get(i);
			if(tabPage.getTabPage() instanceof IDisposable){
				((IDisposable)tabPage.getTabPage()).Dispose();
			}
		}
		
        m_pTabBar.Dispose();
	}
	
     
	// <summary>
	// Layouts child controls.
	// </summary>
	// <param name="g">Graphics context.</param>
    @Override
    public void paintComponent(Graphics g)
    {   
        super.paintComponent(g);
        
        // The bar is 24 px high and the area starts at y=25, leaving a 1 px gap. For a height of
        // 300 the area gets 275.
        m_pTabBar.setLocation(0,0);
        m_pTabBar.setSize(getWidth(),24);
    
        m_pTabArea.setLocation(0,25);        
        m_pTabArea.setSize(getWidth(),getHeight()-25);
    }
    	

	// <summary>
	// Is called when selected tab changed.
	// </summary>
	// <param name="sender">Event source.</param>
	// <param name="newTab">New tab item.</param>
	// <param name="oldTab">Old tab item.</param>
    private void OnTabChanged(Object sender,WTabBarItem newTab,WTabBarItem oldTab)
    {	 	
        if(oldTab != null){
            // Every tab item's tag must be the WTabControlPage set by WTabControlPages.Add; any
            // other tag fails this cast.
            Component c = ((WTabControlPage)oldTab.getTag()).getTabPage();
            c.setVisible(false);
            // Removing the old page keeps a single component in the area's CENTER slot.
            m_pTabArea.remove(c);
        }

        if(newTab != null){
            WTabControlPage tabPage = (WTabControlPage)newTab.getTag();   
            Component c = tabPage.getTabPage();
            // Sized before adding so the page already fills the area before layout runs.
            c.setSize(m_pTabArea.getSize());
            c.setVisible(true);
            m_pTabArea.add(c,BorderLayout.CENTER);
            // Lays the area and the page out now rather than waiting for the next validation.
            m_pTabArea.validate();
        }
    }


	/**
	 * Selects first tab.
	 */
	public void SelectFirstTab()
	{
		if(m_pTabBar.getTabs().getCount() > 0){
			m_pTabBar.setSelectedTab(m_pTabBar.getTabs().get(0));
		}
		m_pTabBar.SelectFirstTab();
	}


	/**
	 * Gets or sets WText class to use to provide control texts.
	 */
	public WText getWText()
	{
		return m_pTabBar.getWText();
	}
	public void setWText(WText wText)
	{
		m_pTabBar.setWText(wText);
	}


	/**
	 * Gets or sets ImageList that provides tab images.
	 */
	public ImageList getImageList()
	{
		return m_pTabBar.getImageList();
	}
	public void setImageList(ImageList imageList)
	{
		m_pTabBar.setImageList(imageList);
	}


    /**
	 * Gets collections that contains pages in tab control.
	 */
	public WTabControlPages getTabPages()
	{
		return m_pTabs;
	}
}
