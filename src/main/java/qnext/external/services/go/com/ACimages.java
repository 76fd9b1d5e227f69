/*
 * Draws an icon's image stretched to fill this transparent panel, blended at a fixed alpha by an
 * AlphaComposite. The constructor and setIcon both cache the icon's Image, which paint draws each
 * time. The optional background fill uses the same composite, so fill and image come out equally
 * translucent.
 */
package qnext.external.services.go.com;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

 public class ACimages  extends JPanel{
                
	    private float alpha = 0.9f;
        private Color background = Color.white;
        private Image image = null;
        private ImageIcon icon = null;
        
 
        public ACimages(ImageIcon icon, float alf){
            super();
            this.icon = icon;
            this.image = icon.getImage();
            // With background null, paint skips both the color set and the fill, leaving only the
            // translucent image over whatever lies behind the panel.
            background = null;
            alpha = alf;
            setOpaque(false);
        }
        
        public void setIcon(ImageIcon icon){
            this.icon = icon;
            this.image = icon.getImage();
            // updateUI reinstalls the panel's look-and-feel delegate, which revalidates and
            // repaints so the new image appears.
            this.updateUI();
        }
        
        public ImageIcon getIcon(){
            return this.icon;
        }
 
        @Override
        public void paint(Graphics g) {
            Graphics2D g2 = (Graphics2D) g;
            Dimension componentSize = this.getSize();
 
            //Set up the rendering hints to achieve Java2D quality
            //antialias for shapes and text
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
              RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_RENDERING,
              RenderingHints.VALUE_RENDER_QUALITY);
            g2.setComposite(AlphaComposite.SrcOver);
 
            //Composite used for both the background and the image
            AlphaComposite alphaComposite = AlphaComposite.getInstance(
              AlphaComposite.SRC_OVER, alpha);
 
            Rectangle2D.Float clearRect = new Rectangle2D.Float(0, 0,
              componentSize.width, componentSize.height);
 
            //Fill with background color
            
            if(background != null)
                g2.setColor(background);
            
            // Set before both the fill and the drawImage so each is drawn at the alpha given to
            // the constructor; for example, 0.9 lets 10 percent of what lies underneath show
            // through.
            g2.setComposite(alphaComposite);
            
            if(background != null)
                g2.fill(clearRect);
 
            //Draw the image with alpha
            g2.drawImage(image, 0, 0,
              componentSize.width, componentSize.height, null);
        }
    }
