/*
 * Builds a skinned panel that holds one template label for status text. The public constructor
 * looks up the "Default.Static" template from the skin and passes it to the private constructor,
 * sets a BorderLayout with an empty border taken from the configured content help inset, and adds
 * the label. The label starts with empty text and has zero-height adjustment turned on, so an
 * empty status takes no vertical space. The label is then realized first against this panel and
 * then against the skin with its own template.
 */
package qnext.external.services.go;

import com.qnext.skin.ComponentTemplate;
import com.qnext.skin.FrameLabel;
import com.qnext.skin.FramePanel;
import com.qnext.skin.InstanceLabel;
import com.qnext.skin.InstancePanel;
import com.qnext.skin.SkinFrame;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.border.EmptyBorder;

import qnext.client.implement.PeerConfiguration;
import qnext.services.api.ClientAPI;

final class StatusPanel extends InstancePanel {

  InstanceLabel label;

  private StatusPanel(SkinFrame skinFrame, ComponentTemplate template, FramePanel frame, Insets insets) {
    super(skinFrame, template, frame, insets);
  }

  public StatusPanel(ClientAPI api, SkinFrame skinFrame) {
    this(skinFrame, api.skin.getSkin().findTemplate("Default.Static"), new FramePanel(), new Insets(0, 0, 0, 0));

    // establish layout manager
    setLayout(new BorderLayout());

    // define in border
    setBorder(new EmptyBorder(PeerConfiguration.CONTENT_HELP_INSET.top, PeerConfiguration.CONTENT_HELP_INSET.left, PeerConfiguration.CONTENT_HELP_INSET.bottom, PeerConfiguration.CONTENT_HELP_INSET.right));

    // create our label, force the label to zero height if its empty
    label = api.skin.getSkin().utility.createTemplateLabel();
    label.setText("");
    FrameLabel frameLabel = (FrameLabel) label.getFrameComponent();
    frameLabel.setJustification(2);
    // This is what lets the label collapse to zero height while its text is empty.
    frameLabel.getBounds().setAdjustZeroHeight(true);
    add(label);

    // initialize
    frameLabel.realizeParent(this, label);
    frameLabel.realizeComponent(api.skin.getSkin(), label, label.getComponentTemplate());
  }
}
