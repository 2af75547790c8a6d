// Stand-in for Minecraft's chat component: a text with a style and the parts appended to it.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

public class Component {
	private final String text;
	private final List<Component> siblings = new ArrayList<>();
	private Style style = Style.f_131099_;

	private Component(String text) {
		this.text = text;
	}

	public static Component m_237113_(String text) {
		return new Component(text);
	}

	public Component m_7220_(Component sibling) {
		siblings.add(sibling);
		return this;
	}

	public Component m_6270_(Style style) {
		this.style = style;
		return this;
	}

	public List<Component> getSiblings() {
		return siblings;
	}

	public Style getStyle() {
		return style;
	}

	public String getString() {
		StringBuilder plain = new StringBuilder(text);
		siblings.forEach(sibling -> plain.append(sibling.getString()));
		return plain.toString();
	}
}
