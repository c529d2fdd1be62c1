/*
 * Uses reflection to check that every resource id in two R tables splits into package, type and
 * entry parts consistently. Each nested class must use one type byte that no sibling class shares,
 * and its entry numbers must run from zero without gaps.
 */
package com.calmeria.ARQuick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;

public class ResourceIdsTest {

	@Test
	public void idsFollowPackageTypeEntryRule() throws Exception {
		assertIdRule(R.class);
		assertIdRule(com.dalrovan.androidscreenshot.R.class);
	}

	private static void assertIdRule(Class<?> table) throws Exception {
		Set<Integer> typeBytes = new HashSet<>();
		Class<?>[] types = table.getDeclaredClasses();
		assertEquals(table + " resource types", 8, types.length);
		for (Class<?> type : types) {
			List<Integer> entries = new ArrayList<>();
			Set<Integer> typeBytesHere = new HashSet<>();
			for (Field field : type.getDeclaredFields()) {
				// Reading with a null receiver works only for static fields, so each field is
				// assumed to be a static int.
				int id = field.getInt(null);
				String where = type.getName() + "." + field.getName();
				assertEquals(where + " package byte", 0x7f, id >>> 24);
				// For example, 0x7f030002 gives type byte 3 and entry 2.
				typeBytesHere.add((id >> 16) & 0xff);
				entries.add(id & 0xffff);
			}
			assertTrue(type.getName() + " mixes type bytes " + typeBytesHere, typeBytesHere.size() <= 1);
			for (int typeByte : typeBytesHere) {
				// Set.add returns false when an earlier class already claimed this byte.
				assertTrue(type.getName() + " shares type byte " + typeByte, typeBytes.add(typeByte));
			}
			// After sorting, the entries must equal 0..n-1, so a duplicate or a gap fails.
			Collections.sort(entries);
			for (int i = 0; i < entries.size(); i++) {
				assertEquals(type.getName() + " entry numbers", i, (int) entries.get(i));
			}
		}
	}
}
