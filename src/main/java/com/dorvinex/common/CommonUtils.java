/*
 * Static helpers shared across the app: byte flag masks, move and tag text trimming, offset
 * parsing, Java serialization of lists, and package-manager queries. The package queries all go
 * through getPackage, which turns a missing package into null, so none of them throws for an
 * absent name. No state is kept, and the private constructor stops instances.
 */
package com.dorvinex.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public final class CommonUtils {

	/** Packages of the purchase-cracking app that the store and settings refuse to sell to. */
	private static final String[] CRACKER_PACKAGES = { "cc.madkite.freedom", "madkite.freedom" };

	private CommonUtils() {
	}

	/**
	 * True when any bit of mask is set in flags, not only when all are; e.g. mask 0b0110 with
	 * flags 0b0010 gives true.
	 */
	public static boolean isFlagSet(byte mask, byte flags) {
		return (flags & mask) != 0;
	}

	public static byte setFlag(byte mask, byte flags) {
		return (byte) (flags | mask);
	}

	public static byte clearFlag(byte mask, byte flags) {
		return (byte) (flags & ~mask);
	}

	/**
	 * Strips the move number and the SAN decorations (captures, checks, promotion sign and
	 * annotations), so "12.Nxf3+" becomes "Nf3" and "exd6" becomes "ed6" as the board writes them.
	 */
	public static String cleanMove(String san) {
		// The leading pattern takes digits then one or more dots, so black-move numbers such as
		// "1...e5" lose "1..." too; a promotion "e8=Q#" comes out as "e8Q".
		return san.replaceFirst("^\\d+\\.+", "").replaceAll("[x+#=!?]", "");
	}

	/** SAN piece letter to piece type: 1 pawn, 2 knight, 3 bishop, 4 rook, 5 queen, 6 king. */
	public static int pieceCode(char letter) {
		switch (letter) {
		case 'P':
			return 1;
		case 'N':
			return 2;
		case 'B':
			return 3;
		case 'R':
			return 4;
		case 'Q':
			return 5;
		case 'K':
			return 6;
		default:
			// Any other letter, lower-case ones included, maps to 0, which is no piece type.
			return 0;
		}
	}

	public static String getFileName(String path) {
		// With no slash lastIndexOf gives -1, so the whole path comes back; a path ending in "/"
		// gives "".
		return path.substring(path.lastIndexOf('/') + 1);
	}

	public static long getLastModified(String path) {
		return new File(path).lastModified();
	}

	/** Game offsets written as a comma separated list, e.g. "0,312,655". */
	public static Long[] parseOffsets(String offsets) {
		String[] parts = offsets.split(",");
		Long[] result = new Long[parts.length];
		for (int i = 0; i < parts.length; i++)
			result[i] = Long.valueOf(parts[i].trim());
		return result;
	}

	/** The value between the quotes of a tag line such as [White "Name"], or "" without one. */
	public static String getTagValue(String tagLine) {
		int start = tagLine.indexOf('"');
		int end = tagLine.lastIndexOf('"');
		// Uses the first and last quote, so inner quotes stay in the value; with one quote or
		// none, start is not below end and "" comes back.
		return end > start ? tagLine.substring(start + 1, end) : "";
	}

	public static byte[] serialize(List list) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(list);
			// Closing flushes the object data into the byte buffer before toByteArray reads it;
			// after an IOException the bytes written so far are returned.
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bytes.toByteArray();
	}

	/** Returns null when the bytes hold no serialized object. */
	public static Object deserialize(byte[] data) {
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
			Object result = in.readObject();
			in.close();
			return result;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static boolean isInstalled(Context context, String packageName) {
		return getPackage(context, packageName) != null;
	}

	/** The installed version code, or -1 when the package is absent. */
	public static int getVersionCode(Context context, String packageName) {
		PackageInfo info = getPackage(context, packageName);
		return info != null ? info.versionCode : -1;
	}

	/** Whether the paid analysis app is installed. */
	public static boolean isPremium(Context context) {
		return isInstalled(context, "com.dorvinex.analysis.paid");
	}

	/** Whether this app was installed by anything but the Play Store. */
	public static boolean isCheapo(Context context) {
		// getInstallerPackageName returns null for an app installed from a file or over adb, and
		// equals(null) is false, so that case also counts as not from the Play Store.
		String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
		return !"com.android.vending".equals(installer);
	}

	/** Whether a purchase-cracking app is installed. */
	public static boolean isCrackerInstalled(Context context) {
		for (String name : CRACKER_PACKAGES)
			if (isInstalled(context, name))
				return true;
		return false;
	}

	private static PackageInfo getPackage(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
