/*
 * Checks PropertyLayer trees built through PropertyManager.createLayer, which links each child to
 * its parent. It covers values resolved through parent layers, enabled flags held per layer,
 * moving a subtree to another parent, and clearing or removing layers.
 */
package com.calvonex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.calvonex.util.PropertyManager.PropertyLayer;

public class PropertyManagerTest
{
	@Test
	public void childInheritsValueAndOverridesEnabledState()
	{
		PropertyLayer parent = PropertyManager.createLayer("parent", null);
		PropertyLayer child = PropertyManager.createLayer("child", parent);
		parent.put("color", "red");

		assertEquals("red", child.get("color"));
		assertTrue(child.isEnabled("color"));

		child.setEnabled("color", false);
		assertFalse(child.isEnabled("color"));
		assertTrue(parent.isEnabled("color"));
		assertEquals("red", child.get("color"));
		// A name defined nowhere in the chain reads as disabled.
		assertFalse(child.isEnabled("undefined"));

		// put on the child shadows the parent's value without changing it.
		child.put("color", "blue");
		assertEquals("blue", child.get("color"));
		assertEquals("red", parent.get("color"));
		assertSame(child, parent.getChildLayer("child"));
		assertNull(parent.getChildLayer("other"));
	}

	@Test
	public void moveToRemoveAndClear()
	{
		PropertyLayer first = PropertyManager.createLayer("first", null);
		PropertyLayer second = PropertyManager.createLayer("second", null);
		PropertyLayer child = PropertyManager.createLayer("child", first);
		PropertyLayer grandchild = PropertyManager.createLayer("grandchild", child);
		second.put("size", "10");

		child.moveTo(second);
		assertNull(first.getChildLayer("child"));
		assertSame(child, second.getChildLayer("child"));
		assertSame(second, child.getParentLayer());
		// The grandchild now resolves size through child and its new parent, second.
		assertEquals("10", grandchild.get("size"));

		grandchild.put("local", "x");
		// clear on second drops its child layers and the local properties further down, so
		// grandchild loses local.
		second.clear();
		assertTrue(second.getChildLayers().isEmpty());
		assertTrue(second.getLocalPropertyNames().isEmpty());
		assertTrue(grandchild.getLocalPropertyNames().isEmpty());

		PropertyLayer leaf = PropertyManager.createLayer("leaf", first);
		leaf.put("a", "1");
		leaf.remove();
		assertNull(first.getChildLayer("leaf"));
		// After remove, the layer no longer yields its own values.
		assertNull(leaf.get("a"));
	}
}
