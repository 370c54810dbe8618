/*
 * Key made of a type, a name and an optional qualifier, used for resource lookups; equality
 * compares all three, and the hash is computed once and cached.
 */
package com.meituan.android.mmpaas;

public final class ServiceKey {
	public Class<?> type;
	public String name;
	public String qualifier;
	private int hash = -1;

	public ServiceKey(Class<?> type, String name, String qualifier) {
		this.type = type;
		this.name = name;
		this.qualifier = qualifier;
	}

	@Override
	public int hashCode() {
		// -1 means not yet computed, and the loop also starts from -1, so with all fields null h
		// goes -31, -961, -29791.
		int h = hash;
		if (h != -1) {
			return h;
		}
		for (Object o : new Object[] { type, name, qualifier }) {
			int c;
			if (o == null) {
				c = 0;
			} else {
				c = o.hashCode();
			}
			h = 31 * h + c;
		}
		return hash = h;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof ServiceKey)) {
			return false;
		}
		ServiceKey key = (ServiceKey) obj;
		return this.type.equals(key.type) && this.name.equals(key.name) && sameText(qualifier, key.qualifier);
	}

	private boolean sameText(String text1, String text2) {
		if (text1 == text2) {
			return true;
		}
		// Reached only when the two are not identical, so a single null means unequal, and
		// differing lengths skip the full compare.
		if (text1 == null || text2 == null || text1.length() != text2.length()) {
			return false;
		}
		return text1.equals(text2);
	}

	@Override
	public String toString() {
		return type + "@" + name + "@" + qualifier;
	}
}
