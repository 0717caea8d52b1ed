/*
 * Holds a fixed list of countries and, for each, a table of province rows whose first element is
 * the province and whose remaining elements are its cities, and turns positions picked from these
 * lists into location strings. Country positions index both countrys and getStrings, so the two
 * must stay aligned. getPro and getCity read a table returned by getStrings, and getLoc turns
 * country, province and city positions into three display strings.
 */
package com.alnenex.uc.utils;

import com.alnenex.fishtouch.R;
import com.alnenex.uc.UcActivity;

import java.util.ArrayList;

public class LinkAddr {

	private static String[] countrys = new String[] {
			UcActivity.resources.getString(R.string.unrestricted), "\u4e2d\u56fd" };
	private static String[][] limit = new String[][] { { UcActivity.resources
			.getString(R.string.unrestricted), UcActivity.resources
			.getString(R.string.unrestricted) }, };

	/**
	 * Built once from a resource string by setAddrs, so every row starts with a province and then
	 * an "unrestricted" city.
	 */
	private static String[][] chinaAddr = setAddrs(UcActivity.resources
			.getString(R.string.addr_china));
	static {
		String[] addrs = UcActivity.resources.getString(R.string.addr_china)
				.split("|");
		String[][] addr = new String[addrs.length][];
		for (int i = 0; i < addrs.length; i++) {
			addr[i] = addrs[i].split(",");
		}
	}

	/**
	 * Position 0 gives limit and 1 gives chinaAddr; any other position gives an empty table. The
	 * shared arrays themselves are returned, not copies.
	 */
	public static String[][] getStrings(int pos) {
		String[][] loca = new String[0][];
		switch (pos) {
		case 0:
			loca = limit;
			break;
		case 1:
			loca = chinaAddr;
			break;
		}
		return loca;
	}

	public static String[] getCountrys() {
		return countrys;
	}

	public static String[] getSetCountrys() {
		return new String[] { UcActivity.resources.getString(R.string.unknown),
				"\u4e2d\u56fd" };
	}

	public static String[] getPro(String[][] addr) {
		String[] os = new String[addr.length];
		for (int i = 0; i < addr.length; i++) {
			os[i] = addr[i][0];
		}
		return os;
	}

	/**
	 * Returns the row's elements after the province, so the "unrestricted" entry comes first; a
	 * row [A, U, x] yields [U, x], and an unknown province yields an empty array.
	 */
	public static String[] getCity(String a, String[][] addr) {
		String[] o = null;
		for (int i = 0; i < addr.length; i++) {
			if (addr[i][0].equals(a)) {
				o = new String[addr[i].length - 1];
				for (int j = 0; j < o.length; j++) {
					o[j] = addr[i][j + 1];
				}
				return o;
			}
		}
		return new String[0];
	}

	public static String[] getLoc(int couPos, int proPos, int cityPos) {
		String couStr = countrys[couPos];
		String proStr = UcActivity.resources.getString(R.string.unknown);
		String cityStr = UcActivity.resources.getString(R.string.unknown);
		try {
			String[][] addr = getStrings(couPos);
			proStr = addr[proPos][0];
			// cityPos is offset by one because index 0 of each row holds the province.
			cityStr = addr[proPos][cityPos + 1];
			// Out-of-range positions throw before this mapping, and the empty catch keeps whatever
			// was assigned so far.
			if (couStr.equals(UcActivity.resources
					.getString(R.string.unrestricted)))
				couStr = UcActivity.resources.getString(R.string.unknown);
			if (proStr.equals(UcActivity.resources
					.getString(R.string.unrestricted)))
				proStr = UcActivity.resources.getString(R.string.unknown);
			if (cityStr.equals(UcActivity.resources
					.getString(R.string.unrestricted)))
				cityStr = UcActivity.resources.getString(R.string.unknown);
		} catch (Exception e) {
		}
		String[] loc = { couStr, proStr, cityStr };
		return loc;
	}

	// Parses "province,city,...|province,..." into rows of province followed by
	// its cities, with an "unrestricted" entry first and as the first city of each row.
	public static String[][] setAddrs(String string) {
		// For "A,x|B" this yields [U, "A,x", "B"], where U is the unrestricted text, giving rows
		// [U, U], [A, U, x] and [B, U].
		String[] addrs = new StringBuilder().append(
				UcActivity.resources.getString(R.string.unrestricted))
				.append("|").append(string).toString().split("\\|");
		String[][] addr = new String[addrs.length][];
		for (int i = 0; i < addrs.length; i++) {
			String[] a = addrs[i].split(",");
			ArrayList<String> list = new ArrayList<String>();
			if (a.length > 1) {
				for (int j = 0; j < a.length; j++) {
					if (j == 1)
						list.add(
								1,
								UcActivity.resources
										.getString(R.string.unrestricted));
					list.add(a[j]);
				}
			} else {
				list.add(0, a[0]);
				list.add(1, UcActivity.resources.getString(R.string.unrestricted));
			}
			String[] b = new String[list.size()];
			list.toArray(b);
			addr[i] = b;
		}
		return addr;
	}
}
