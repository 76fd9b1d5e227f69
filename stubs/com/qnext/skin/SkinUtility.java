// Stand-in for the host program's API (the real host cannot be had).
package com.qnext.skin;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Builds components: template panels and labels, and the views described in skin/VIEW.view.
 * <p>
 * A view has one component a line: {@code name type parent column row width height weightx
 * weighty [option=value ...]}, where type is panel, label, button, icon, table, list or combo (a
 * table or a list sits in a scroll pane), parent is "-" for the view itself or a panel above, and
 * the options are text and tip (string table keys), icon (an image), color (#rrggbb), size (WxH)
 * and action (a button that calls the callback with it). Every container lays its children out
 * in a grid. A component is named VIEW.name followed by the given suffix.
 */
public class SkinUtility
{
	private final Skin skin;

	SkinUtility(Skin skin)
	{
		this.skin = skin;
	}

	/** Builds the view into the panel, each component named VIEW.name.instanceId. */
	public void addChildTemplate(SkinFrame frame, ApplicationCallback callback, String view, JPanel panel, int instanceId)
	{
		build(view, panel, "." + instanceId, callback);
	}

	/** Takes the components of a view out of the panel again. */
	public void removeChildTemplate(SkinFrame frame, JPanel panel)
	{
		if (panel == null)
			return;
		panel.removeAll();
		panel.revalidate();
		panel.repaint();
	}

	public InstancePanel createTemplatePanel()
	{
		return new InstancePanel(null, null, null, null);
	}

	public InstanceLabel createTemplateLabel()
	{
		return new InstanceLabel();
	}

	/** Returns a label; templates here add nothing to it. */
	public InstanceLabel createTemplateLabel(String template)
	{
		return new InstanceLabel();
	}

	public static ImageIcon createImageIcon(Image image)
	{
		return new ImageIcon(image);
	}

	/** Builds the view into the root container. */
	void build(String view, Container root, String suffix, ApplicationCallback callback)
	{
		Map<String, Container> parents = new HashMap<>();
		parents.put("-", root);
		root.setLayout(new GridBagLayout());
		String resource = Skin.ROOT + view + ".view";
		try (InputStream in = Skin.class.getClassLoader().getResourceAsStream(resource))
		{
			if (in == null)
				throw new IOException("Skin: no " + resource + " on the class path");
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
			String line;
			while ((line = reader.readLine()) != null)
			{
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#"))
					continue;
				String[] t = line.split("\\s+");
				Map<String, String> options = new HashMap<>();
				for (int i = 9; i < t.length; i++)
					options.put(t[i].substring(0, t[i].indexOf('=')), t[i].substring(t[i].indexOf('=') + 1));
				JComponent component = create(t[1], view + "." + t[0] + suffix, options, view, callback);
				JComponent placed = component;
				if (component instanceof InstanceTable || component instanceof InstanceList)
					placed = new InstanceScrollPane(component);
				if (component instanceof InstancePanel)
				{
					component.setLayout(new GridBagLayout());
					parents.put(t[0], component);
				}
				if (options.containsKey("size"))
				{
					String[] size = options.get("size").split("x");
					Dimension d = new Dimension(Integer.parseInt(size[0]), Integer.parseInt(size[1]));
					placed.setPreferredSize(d);
					placed.setMinimumSize(d);
				}
				parents.get(t[2]).add(placed, new GridBagConstraints(Integer.parseInt(t[3]), Integer.parseInt(t[4]),
						Integer.parseInt(t[5]), Integer.parseInt(t[6]), Double.parseDouble(t[7]), Double.parseDouble(t[8]),
						GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
			}
		}
		catch (IOException | RuntimeException e)
		{
			System.err.println("Skin: cannot build " + view + ": " + e);
		}
	}

	private JComponent create(String type, String name, Map<String, String> options, String view, ApplicationCallback callback)
	{
		JComponent c;
		switch (type)
		{
			case "panel": c = createTemplatePanel(); break;
			case "label": c = new InstanceLabel(); break;
			case "button": c = new InstanceButton(); break;
			case "icon": c = new InstanceToolIcon(); break;
			case "table": c = new InstanceTable(); break;
			case "list": c = new InstanceList(); break;
			case "combo": c = new InstanceComboBox(); break;
			default: throw new IllegalArgumentException("unknown type " + type);
		}
		c.setName(name);
		String text = options.get("text");
		String icon = options.get("icon");
		if (c instanceof JLabel)
		{
			((JLabel)c).setText(text == null ? "" : skin.findStringTableEntry(text));
			((JLabel)c).setIcon(icon == null ? null : Skin.findImage(icon));
		}
		if (c instanceof AbstractButton)
		{
			AbstractButton button = (AbstractButton)c;
			button.setText(text == null ? "" : skin.findStringTableEntry(text));
			button.setIcon(icon == null ? null : Skin.findImage(icon));
			String action = options.get("action");
			if (action != null && callback != null)
				button.addActionListener(e -> callback.parseAction(new InstanceQuery(), new String[] {name, view, action}, 3));
		}
		if (options.containsKey("tip"))
			c.setToolTipText(skin.findStringTableEntry(options.get("tip")));
		if (options.containsKey("color"))
		{
			c.setOpaque(true);
			c.setBackground(Color.decode(options.get("color")));
		}
		return c;
	}
}
