/*
 * Draws a status bar of side-by-side panels into a cached offscreen image and copies that image to
 * the screen on each paint. Panel setters call UI_Changed, which redraws into the cached image at
 * once. paintComponent rebuilds the image only when it is missing or the size has changed. A view
 * style change drops the image, so the next paint rebuilds it in the new colors.
 */
package RentaRia.UI.Controls;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * WStatusBar.
 */
public class WStatusBar extends WControl
{
	private WStatusBarPanelCollection m_pPanels  = null;
	private BufferedImage             m_pPaintBuffer;
    private Graphics2D                m_pPaintGraphics;
    

	/**
	 * Default construtor.
	 */
	public WStatusBar()
	{
		m_pPanels = new WStatusBarPanelCollection(this);
	}


    /**
	 * Releases all resources used by this component.
	 */
    public void Dispose()
    {        
        super.Dispose();
        
        if(m_pPaintGraphics != null){
            m_pPaintGraphics.dispose();
            m_pPaintGraphics = null;
        }
        m_pPaintBuffer = null;
    }


    /**
	 * Is called when view style changed.
	 */
    protected void OnViewStyleChaned()
    {
        // Without a cached image, paintComponent sees null and repaints everything in the current
        // style colors.
        if(m_pPaintGraphics != null){
            m_pPaintGraphics.dispose();
            m_pPaintGraphics = null;
        }
        m_pPaintBuffer = null;
        
        repaint();
    }


    /**
	 * Overrides <b>JComponent.paintComponent</b>.
	 *
     * @param g Graphics context.
	 */
    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);

        if(m_pPaintBuffer == null || m_pPaintBuffer.getWidth() != getBounds().width || m_pPaintBuffer.getHeight() != getBounds().height){
            m_pPaintBuffer = (BufferedImage)createImage(getBounds().width,getBounds().height);
            // The old graphics draws into the old image, so it is dropped for GetPaintGraphics to
            // bind to the new one.
            if(m_pPaintGraphics != null){
                m_pPaintGraphics.dispose();
                m_pPaintGraphics = null;
            }

            Paint(GetPaintGraphics());
        }

        // Paint componenet
        g.drawImage(m_pPaintBuffer,0,0,this);
    }


	/**
	 * Paints statusbar.
	 */
	private void Paint(Graphics2D g)
	{
		// Clean up form area.
		g.setColor(getViewStyle().getFormColor());
		g.fillRect(0,0,getWidth(),getHeight());
		
		int startX = 2;
		boolean autoSizeDone = false;
		// Panels run left to right from x=2, with 3 px gaps.
		for(int i=0;i<getPanels().getCount();i++){
			WStatusBarPanel panel = getPanels().get(i);
			
			int width = panel.getWidth();
			// Only the first auto-size panel stretches. It gets what the later panels leave. Width
			// 300 with later panels of 50 and 60 gives 300-2-(53+63)-4=178.
			if(!autoSizeDone && panel.getAutoSize()){
				int rightSidePanlesWidth = 0;
				for(int w=i+1;w<getPanels().getCount();w++){
					rightSidePanlesWidth += getPanels().get(w).getWidth() + 3;
				}
				width = getWidth() - startX - rightSidePanlesWidth - 4;
				autoSizeDone = true;
			}
			
			int textStartX = startX;
			if(panel.getIcon() != null){
				panel.getIcon().paintIcon(this,g,startX,2);
				textStartX += panel.getIcon().getIconWidth();				
			}
			
			g.setColor(Color.BLACK);
			// The text box starts 2 px after the icon and shrinks by the icon's width.
			Paint.DrawText(g,getFont(),panel.getText(),new Rectangle(textStartX + 2,2,width - 4 - (textStartX - startX),getHeight() - 4),2);
						
			g.setColor(Color.GRAY);
			g.drawRect(startX,3,width,getHeight() - 6);	
			
			startX += width + 3;
		}		
	}


    /**
     * Gets paint graphics.
     */
    protected Graphics2D GetPaintGraphics()
    {
        // Returns null before the first paint has made an image, so UI_Changed then only requests
        // a repaint.
        if(m_pPaintBuffer != null && m_pPaintGraphics == null){
            m_pPaintGraphics = m_pPaintBuffer.createGraphics();
        }

        return m_pPaintGraphics;
    }


	/**
	 * Is called when UI states changes.
	 */
	protected void UI_Changed()
	{
		// While hidden, changes are not drawn into the buffer; dropping it makes the next paint
		// rebuild it.
		if(!isVisible()){
			m_pPaintBuffer = null;
			return;
		}
		
		Graphics2D g = GetPaintGraphics();
        if(g != null){
            Paint(g);
        }
        repaint();
	}
	
	
	/**
	 * Gets status bar panels collection.
	 */
	public WStatusBarPanelCollection getPanels()
	{
		return m_pPanels;
	}
}
