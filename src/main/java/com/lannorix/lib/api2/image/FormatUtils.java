package com.lannorix.lib.api2.image;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public final class FormatUtils {
	private static final Pattern emailPattern;
	private static final Pattern mobilePattern;
	public static final SimpleDateFormat dateTimeFormat;
	public static final SimpleDateFormat dateFormat;
	public static final SimpleDateFormat hourMinuteFormat;
	public static final SimpleDateFormat minuteSecondFormat;

	static {
		emailPattern = Pattern
				.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
		mobilePattern = Pattern.compile("[1][3578]\\d{9}");
		dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		hourMinuteFormat = new SimpleDateFormat("HH:mm");
		minuteSecondFormat = new SimpleDateFormat("mm:ss");
	}

	private static Date parseDate(String datetime) {
		Date date = new Date();
		if (!isBlank(datetime))
			try {
				date = dateTimeFormat.parse(datetime);
			} catch (ParseException e) {
				try {
					date = dateFormat.parse(datetime);
				} catch (ParseException e1) {
					date = null;
				}
			}

		return date;
	}

	public static String toRelativeTime(String datetime) {
		return formatRelativeTime(parseDate(datetime));
	}

	public static String formatCountWan(int count) {
		if (count < 10000)
			return String.valueOf(count);
		else {
			float f = count / 10000;
			if (f == 0)
				f = 1;

			if (f < 100) {
				int countWan = count / 1000 % 10;
				int countQian = count / 100 % 10;
				return Float.valueOf(f).intValue()
						+ (countWan == 0 ? (countQian == 0 ? "" : ".1") : "."
								+ String.valueOf(countWan)) + "万";
			} else
				return Float.valueOf(f).intValue() + "万";
		}
	}

	public static String formatCountWan(long count) {
		if (count < 10000)
			return String.valueOf(count);
		else {
			float f = count / 10000;
			if (f == 0)
				f = 1;

			if (f < 100) {
				long countWan = count / 1000 % 10;
				long countQian = count / 100 % 10;
				return Float.valueOf(f).intValue()
						+ (countWan == 0 ? (countQian == 0 ? "" : ".1") : "."
								+ String.valueOf(countWan)) + "万";
			} else
				return Float.valueOf(f).intValue() + "万";
		}
	}

	public static String formatRelativeTime(Date datetime) {
		if (datetime == null)
			return "刚刚";
		else {
			Date now = new Date();
			int secondTotal = (int) ((now.getTime() - datetime.getTime()) / 1000) + 1;
			long minute = secondTotal / 60;
			long hour = minute / 60;
			long day = hour / 24;
			long moon = day / 30;
			long year = moon / 12;

			if (year > 0)
				return year + "年前";
			else if (moon > 0)
				return moon + "个月前";
			else if (day > 0)
				return day + "天前";
			else if (hour > 0)
				return hour + "小时前";
			else if (minute > 0)
				return minute + "分钟前";
			else
				return secondTotal <= 10 ? "刚刚" : secondTotal + "秒前";
		}
	}

	public static String formatMinuteSecond(int timeDuration) {
		int minute = timeDuration / 60;
		int second = timeDuration % 60;
		return (minute < 10 ? "0" + minute : minute) + ":"
				+ (second < 10 ? "0" + second : second);
	}

	public static String formatMinuteSecond(long timeDuration) {
		return minuteSecondFormat.format(new Date(timeDuration));
	}

	public static String formatDurationText(long totalSeconds) {
		long totalMinutes = totalSeconds / 60;
		long hours = totalMinutes / 60;

		while (totalMinutes >= 60)
			totalMinutes %= 60;

		long durationSenconds = totalSeconds % 60;
		StringBuilder builder = new StringBuilder();
		if (0 != hours) {
			builder.append(hours < 10 ? "0" + hours : hours);
			builder.append("小时");
		}

		builder.append(totalMinutes < 10 ? "0" + totalMinutes : totalMinutes)
				.append("分钟")
				.append(durationSenconds < 10 ? "0" + durationSenconds
						: durationSenconds).append("秒");
		return builder.toString();
	}

	public static int parseDurationSeconds(String duration) {
		int durationSenconds = 0;
		if (!isBlank(duration)) {
			String[] durationText = duration.split(":");
			if (durationText != null && durationText.length > 1)
				if (durationText.length == 2) {
					int senconds = toIntSafe(durationText[1]);
					int minutes = toIntSafe(durationText[0]);
					durationSenconds = minutes * 60 + senconds;
				} else if (durationText.length == 3) {
					int senconds = toIntSafe(durationText[2]);
					int minutes = toIntSafe(durationText[1]);
					int hours = toIntSafe(durationText[0]);
					durationSenconds = (hours * 60 + minutes) * 60 + senconds;
				}
		}

		return durationSenconds;
	}

	public static long parseTimeMillis(String datetime) {
		Date date = parseDate(datetime);
		return date != null ? date.getTime() : parseLongSafe(datetime) * 1000L;
	}

	public static String formatDateTime(long datetime) {
		Date date = new Date(datetime);
		return dateTimeFormat.format(date);
	}

	public static boolean isBlank(String str) {
		if (str != null && !"".equals(str) && !"null".equals(str)) {
			for (int i = 0; i < str.length(); ++i) {
				char c = str.charAt(i);
				if (c != 32 && c != 9 && c != 13 && c != 10)
					return false;
			}

			return true;
		} else
			return true;
	}

	public static boolean isEmail(String email) {
		return email != null && email.trim().length() != 0 ? emailPattern
				.matcher(email).matches() : false;
	}

	public static boolean isMobile(String mobile) {
		return mobile != null && mobile.trim().length() != 0 ? mobilePattern
				.matcher(mobile).matches() : false;
	}

	public static int parseIntSafe(String input) {
		int result = 0;

		try {
			result = Integer.parseInt(input);
		} catch (Exception e) {
		}

		return result;
	}

	public static int toIntSafe(Object input) {
		return input == null ? 0 : parseIntSafe(input.toString());
	}

	public static long parseLongSafe(String input) {
		long result = 0L;

		try {
			result = Long.parseLong(input);
		} catch (Exception e) {
		}

		return result;
	}

	public static boolean parseBooleanSafe(String input) {
		return input == null ? false : Boolean.parseBoolean(input);
	}

	public static String formatMegabytes(long bytes) {
		return (new BigDecimal(bytes / 1024L / 1024.0)).setScale(1,
				4) + "MB";
	}

	public static String toFullWidth(String value) {
		return value == null ? null : value.replace('-', '－')
				.replace("\"", "＂").replace('/', '／').replace(':', '：')
				.replace(';', '；').replace('(', '（').replace(')', '）')
				.replace('&', '＆').replace('@', '＠').replace('.', '．')
				.replace(',', '，').replace('?', '？').replace('!', '！')
				.replace('\'', '＇').replace('[', '［').replace(']', '］')
				.replace('{', '｛').replace('}', '｝').replace('#', '＃')
				.replace('%', '％').replace('^', '＾').replace('*', '×')
				.replace('+', '＋').replace('=', '＝').replace('_', '＿')
				.replace('|', '｜').replace('~', '￣').replace('<', '＜')
				.replace('>', '＞').replace("\u001f", "").replace("\u0001", "");
	}
}
