/*
 * Turns a millisecond gap between two dates into localized countdown text, and holds the app's
 * startup and display helpers. The getRestTime methods split the gap into calendar years and
 * months by stepping a Calendar forward, or into fixed-length days, hours, minutes and seconds.
 * They pick unit words through the getName methods, which read the shared Titles.language index.
 * When given a LinearLayout, they also set its background to mark whether the gap falls in the
 * range that unit covers. startApp fills the shared Titles state (settings, language, screen size,
 * event list) on demand, and refreshDisplaySize stores the normalized screen size there.
 */
package countdown.calendar.lite;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.LinearLayout;

import countdown.calendar.lite.db.EventTableOp;
import countdown.calendar.lite.db.SettingTableOp;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Date;

/**
 * Every member is static, and shared state lives in Titles fields rather than in this class, so
 * results depend on what startApp has already loaded.
 */
public class Utils {
	
	
	/**
	 * Returns true only if an HTTP connection to a fixed host opens within the 3-second connect
	 * timeout; any exception is logged and yields false. It does blocking network I/O, so on
	 * Android it must run off the main thread; there the platform throws, the generic catch takes
	 * it and the result is false.
	 */
	public static boolean isOnline() {

		URL url;
		try {
			url = new URL("http://google.com");

			URLConnection urlc;
			urlc = url.openConnection();

			urlc.setRequestProperty("User-Agent", "userAgent");
			urlc.setRequestProperty("Connection", "close");
			urlc.setConnectTimeout(1000 * 3);
			urlc.setReadTimeout(1000 * 3);
			// Only the connection is opened and then dropped; no response is read, so the server's
			// status code has no effect on the result.
			urlc.connect();
			((HttpURLConnection) urlc).disconnect();

			return true;

		} catch (SocketTimeoutException e) {
			Log.e("Utils", "ERROR-986, e = " + e.toString());
		} catch (MalformedURLException e) {
			Log.e("Utils", "ERROR-926, e = " + e.toString());
		} catch (UnknownHostException e) {
			Log.e("Utils", "ERROR-927, e = " + e.toString());
		} catch (Exception e) {
			Log.e("Utils", "ERROR-936, e = " + e.toString());
		}
		return false;
	}
	
	/**
	 * Plain substring test through indexOf, not a whole-word match. Null text or word gives false;
	 * an empty word gives true, because indexOf of "" is 0.
	 */
	public static boolean findWord(String text, String word) {
		boolean res = false;
		if (text != null && word != null) {
			int intRes = text.indexOf(word);
			if (intRes >= 0) {
				res = true;
			}
		}  // if (text != null && word != null) {} 
		return res;
	}
	
	/**
	 * Lowercases both strings with the default locale when ignoreCase is set, then defers to the
	 * two-argument findWord, so the same null and empty rules apply.
	 */
	public static boolean findWord(String text, String word, boolean ignoreCase) {
		boolean res = false;
		if (text != null && word != null) {
			String strText = text;
			String strWord = word;
			if (ignoreCase) {
				strText = text.toLowerCase();
				strWord = word.toLowerCase();
			}
			res = findWord(strText, strWord);
		}
		return res;
	}
	
	/**
	 * Formats the gap as years, months, days and h:m:s, with whole calendar years and months
	 * counted by stepping a Calendar so month and leap-year lengths are respected. restTime gives
	 * the sign and total milliseconds; d1 and d2 give the calendar positions. If restTime is null,
	 * the result is "".
	 */
	public static String getRestTimeYears(Long restTime, Date d1, Date d2, boolean withAllData, boolean withSing, LinearLayout ll) {
		String res = "";
		if (restTime != null) {

			Calendar cal1 = Calendar.getInstance();
			Calendar cal2 = Calendar.getInstance();
			Calendar cal3 = Calendar.getInstance();
			int count_years = 0;
			int count_month = 0;
			Long time_left = Long.valueOf(0);  // remaining time after taking into account years and months
			// For a negative gap the dates are swapped, so the stepping always runs from the
			// earlier-positioned date toward the later one; cal3 marks the start of the span not
			// yet counted.
			if (restTime > 0) {
				cal1.setTime(d1);
				cal2.setTime(d2);
				cal3.setTime(d1);
			} else {
				cal1.setTime(d2);
				cal2.setTime(d1);
				cal3.setTime(d2);
			}
			// calculate years
			cal1.add(Calendar.YEAR, 1);
		    // Counts a year only while the target is strictly after the next year boundary, adding
		    // each counted year's milliseconds to time_left. With d1 on 1 Jan 2020 and d2 on 1 Jan
		    // 2021, no year is counted, and the month loop then yields 11 months plus a remainder
		    // of about 31 days.
		    while (cal2.after(cal1)) {
		    	count_years++;
		    	time_left += cal1.getTimeInMillis() - cal3.getTimeInMillis();
		    	cal3.setTime(cal1.getTime());
		    	cal1.add(Calendar.YEAR, 1);
		    }
		    // calculate months
		    cal1.add(Calendar.YEAR, -1);
		    // Steps back to the last year boundary that was reached, so months are counted from
		    // there. cal3 must be reset to it, or the month spans added to time_left would start
		    // at the wrong point.
		    cal3.setTime(cal1.getTime());
		    cal1.add(Calendar.MONTH,1);
		    // Same strict rule as the year loop. With d1 on 1 Jan 2020 00:00 and d2 on 15 Mar 2021
		    // 12:00, this gives 1 year and 2 months, and time_left runs up to 1 Mar 2021.
		    while (cal2.after(cal1)) {
		    	count_month++;
		    	time_left += cal1.getTimeInMillis() - cal3.getTimeInMillis();
		    	cal3.setTime(cal1.getTime());
		    	cal1.add(Calendar.MONTH,1);
		    }
			// calculate remaining time
		    long count_diff = 0;
		    // Subtracts the counted years and months from the gap and converts to whole seconds by
		    // integer division. For a negative gap time_left is added instead, so the remainder
		    // stays negative and still selects the passed label below.
		    if (restTime > 0) {
				count_diff = (restTime - time_left)/1000;
			} else {
				count_diff = (restTime + time_left)/1000;
			}
		    String sing = "";
		    // The sign of the remainder picks the passed or until-event label, each followed by a
		    // newline. The value is then made positive so the unit split works on a magnitude.
		    if (count_diff < 0) {
		    	sing = Namespace.statePassed[Titles.language] + "\n";
		    	count_diff *= -1;
		    } else {
		    	sing = Namespace.stateUntilEvent[Titles.language] + "\n";
		    }  // if (count_diff < 0) {} 
		    if (withSing == false) {
		    	sing = "";
		    }
		    
		    // Marks the layout with fone_select when at least one whole year is counted, and with
		    // button_4 otherwise.
		    if (ll != null) {
		    	if (count_years > 0) {
		    		ll.setBackgroundResource(R.drawable.fone_select);
		    	} else {
		    		ll.setBackgroundResource(R.drawable.button_4);
		    	}
		    }  // if (ll != null) {} 
			
		    // Splits the remaining seconds with fixed 86400, 3600 and 60 second units; for
		    // example, 90061 seconds becomes 1 day, 1 hour, 1 minute and 1 second.
		    long count_days = count_diff/(86400);
			count_diff -= count_days*86400;
			long count_hou = count_diff/3600;
			count_diff -= count_hou*3600;
			long count_min = count_diff/60;
			count_diff -= count_min*60;
			long count_sec = count_diff;
			String year = "";
			// Unless withAllData is set, a unit shows only when it or a larger unit is non-zero,
			// so leading zeros are dropped and inner zeros are kept. For example, 0 years, 0
			// months, 0 days, 0 hours, 5 minutes and 7 seconds gives "05:07". Seconds always show.
			if (withAllData == true || count_years > 0) {
				year = count_years + " " + Utils.getNameYears(count_years) + " ";
			}
			String month = "";
			if (withAllData == true || count_years > 0 || count_month > 0) {
				month = count_month + " " + Utils.getNameMonths(count_month) + " ";
			}
			String days = "";
			if (withAllData == true || count_years > 0 || count_month > 0 || count_days > 0) {
				days = count_days + " " + Utils.getNameDays(count_days) + " ";
			}
			String hourse = "";
			if (withAllData == true || count_years > 0 || count_month > 0 || count_days > 0 || count_hou > 0) {
				if (count_hou < 10) {
					hourse = "0" + count_hou;
				} else {
					hourse = count_hou + "";
				}
				hourse += ":";
			}
			String minutes = "";
			if (withAllData == true || count_years > 0 || count_month > 0 || count_days > 0 || count_hou > 0 || count_min > 0) {
				if (count_min < 10) {
					minutes = "0" + count_min;
				} else {
					minutes = count_min + "";
				}
				minutes += ":";
			}
			String s = "";
			if (count_sec < 10) {
				s = "0" + count_sec;
			} else {
				s = count_sec + "";
			}
			// The space after sing is always added, so the text starts with a space even when
			// withSing is false.
			res = sing + " " + year + month + days + hourse + minutes + s;
		}  // if (restTime != null) {} 
		return res;
	}
	
	/**
	 * Like getRestTimeYears, but whole years stay inside the month count, so 14 months shows as 14
	 * months.
	 */
	public static String getRestTimeMonths(Long restTime, Date d1, Date d2, boolean withAllData, boolean withSing, LinearLayout ll) {
		String res = "";
		if (restTime != null) {

			Calendar cal1 = Calendar.getInstance();
			Calendar cal2 = Calendar.getInstance();
			Calendar cal3 = Calendar.getInstance();
			int count_month = 0;
			Long time_left = Long.valueOf(0);  // remaining time after taking into account months
			if (restTime > 0) {
				cal1.setTime(d1);
				cal2.setTime(d2);
				cal3.setTime(d1);
			} else {
				cal1.setTime(d2);
				cal2.setTime(d1);
				cal3.setTime(d2);
			}
		    // calculate months
		    cal1.add(Calendar.MONTH,1);
		    // Counts every whole month, so a 14-month gap gives 14. Only the month total is
		    // subtracted from the gap later; the rest becomes days and time.
		    while (cal2.after(cal1)) {
		    	count_month++;
		    	time_left += cal1.getTimeInMillis() - cal3.getTimeInMillis();
		    	cal3.setTime(cal1.getTime());
		    	cal1.add(Calendar.MONTH,1);
		    }
		    
		    // With at least one month counted, fone_select marks a gap that is not more than one
		    // year past the start date, and button_4 marks a longer one. A gap under one month
		    // gets button_4.
		    if (ll != null) {
		    	if (count_month > 0) {
			    	if (restTime > 0) {
						cal1.setTime(d1);
						cal2.setTime(d2);
					} else {
						cal1.setTime(d2);
						cal2.setTime(d1);
					}  // if (restTime > 0) {} 
			    	cal1.add(Calendar.YEAR, 1);
			    	if (cal2.after(cal1)) {
			    		ll.setBackgroundResource(R.drawable.button_4);
			    	} else {
			    		ll.setBackgroundResource(R.drawable.fone_select);
			    	}  // if (cal2.after(cal1)) {} 
			    	cal1.add(Calendar.YEAR, -1);
		    	} else {
		    		ll.setBackgroundResource(R.drawable.button_4);
		    	}
		    }  // if (ll != null) {} 
		    
			// calculate remaining time
		    long count_diff = 0;
		    // Same sign-preserving remainder as in getRestTimeYears, but time_left holds months
		    // only.
		    if (restTime > 0) {
				count_diff = (restTime - time_left)/1000;
			} else {
				count_diff = (restTime + time_left)/1000;
			}
		    String sing = "";
		    if (count_diff < 0) {
		    	sing = Namespace.statePassed[Titles.language] + "\n";
		    	count_diff *= -1;
		    } else {
		    	sing = Namespace.stateUntilEvent[Titles.language] + "\n";
		    }  // if (count_diff < 0) {} 
		    if (withSing == false) {
		    	sing = "";
		    }

			
		    long count_days = count_diff/(86400);
			count_diff -= count_days*86400;
			long count_hou = count_diff/3600;
			count_diff -= count_hou*3600;
			long count_min = count_diff/60;
			count_diff -= count_min*60;
			long count_sec = count_diff;
			String month = "";
			if (withAllData == true || count_month > 0) {
				month = count_month + " " + Utils.getNameMonths(count_month) + " ";
			}
			String days = "";
			if (withAllData == true || count_month > 0 || count_days > 0) {
				days = count_days + " " + Utils.getNameDays(count_days) + " ";
			}
			String hourse = "";
			if (withAllData == true || count_month > 0 || count_days > 0 || count_hou > 0) {
				if (count_hou < 10) {
					hourse = "0" + count_hou;
				} else {
					hourse = count_hou + "";
				}
				hourse += ":";
			}
			String minutes = "";
			if (withAllData == true || count_month > 0 || count_days > 0 || count_hou > 0 || count_min > 0) {
				if (count_min < 10) {
					minutes = "0" + count_min;
				} else {
					minutes = count_min + "";
				}
				minutes += ":";
			}
			String s = "";
			if (count_sec < 10) {
				s = "0" + count_sec;
			} else {
				s = count_sec + "";
			}
			res = sing + " " + month + days + hourse + minutes + s;
		}  // if (restTime != null) {} 
		return res;
	}


	/**
	 * Works from restTime alone with fixed 86400-second days, so no month or year split happens.
	 * d1 and d2 are read only to choose the layout background, and only when ll is non-null and at
	 * least one day is counted.
	 */
	public static String getRestTimeDays(Long restTime, Date d1, Date d2, boolean withAllData, boolean withSing, LinearLayout ll) {
		String res = "";
		if (restTime != null) {
			// Integer division drops sub-second milliseconds and truncates toward zero for both
			// signs, so -1500 ms becomes -1 second.
			long count_diff = restTime/1000;
		    String sing = "";
		    if (count_diff < 0) {
		    	sing = Namespace.statePassed[Titles.language] + "\n";
		    	count_diff *= -1;
		    } else {
		    	sing = Namespace.stateUntilEvent[Titles.language] + "\n";
		    }  // if (count_diff < 0) {} 
		    if (withSing == false) {
		    	sing = "";
		    }

			
		    long count_days = count_diff/(86400);
			count_diff -= count_days*86400;
			long count_hou = count_diff/3600;
			count_diff -= count_hou*3600;
			long count_min = count_diff/60;
			count_diff -= count_min*60;
			long count_sec = count_diff;
			
			// fone_select marks a gap of at least one day that stays within one calendar month of
			// the start date; a longer gap, or one under a day, gets button_4.
			if (ll != null) {
		    	if (count_days > 0) {
		    		Calendar cal1 = Calendar.getInstance();
			    	Calendar cal2 = Calendar.getInstance();
			    	if (restTime > 0) {
						cal1.setTime(d1);
						cal2.setTime(d2);
					} else {
						cal1.setTime(d2);
						cal2.setTime(d1);
					}  // if (restTime > 0) {} 
			    	cal1.add(Calendar.MONTH, 1);
			    	if (cal2.after(cal1)) {
			    		ll.setBackgroundResource(R.drawable.button_4);
			    	} else {
			    		ll.setBackgroundResource(R.drawable.fone_select);
			    	}  // if (cal2.after(cal1)) {} 
			    	cal1.add(Calendar.MONTH, -1);
		    	} else {
		    		ll.setBackgroundResource(R.drawable.button_4);
		    	}
		    }  // if (ll != null) {} 
			
			String days = "";
			if (withAllData == true || count_days > 0) {
				days = count_days + " " + Utils.getNameDays(count_days) + " ";
			}
			String hourse = "";
			if (withAllData == true || count_days > 0 || count_hou > 0) {
				if (count_hou < 10) {
					hourse = "0" + count_hou;
				} else {
					hourse = count_hou + "";
				}
				hourse += ":";
			}
			String minutes = "";
			if (withAllData == true || count_days > 0 || count_hou > 0 || count_min > 0) {
				if (count_min < 10) {
					minutes = "0" + count_min;
				} else {
					minutes = count_min + "";
				}
				minutes += ":";
			}
			String s = "";
			if (count_sec < 10) {
				s = "0" + count_sec;
			} else {
				s = count_sec + "";
			}
			res = sing + " " + days + hourse + minutes + s;
		}  // if (restTime != null) {} 
		return res;
	}

	/**
	 * Hours are not capped at 24, so 50 hours with withAllData false gives the label, then "50",
	 * the hour word, and "00:00". Hours carry a unit word instead of a colon, unlike the day-based
	 * formats.
	 */
	public static String getRestTimeHours(Long restTime, boolean withAllData, boolean withSing, LinearLayout ll) {
		String res = "";
		if (restTime != null) {
			long count_diff = restTime/1000;
		    String sing = "";
		    if (count_diff < 0) {
		    	sing = Namespace.statePassed[Titles.language] + "\n";
		    	count_diff *= -1;
		    } else {
		    	sing = Namespace.stateUntilEvent[Titles.language] + "\n";
		    }  // if (count_diff < 0) {} 
		    if (withSing == false) {
		    	sing = "";
		    }

			long count_hours = count_diff/3600;
			count_diff -= count_hours*3600;
			long count_min = count_diff/60;
			count_diff -= count_min*60;
			long count_sec = count_diff;
			
			if (ll != null) {
		    	// Highlights only gaps of 1 to 23 whole hours.
		    	if (count_hours > 0 && count_hours < 24) {
			    	ll.setBackgroundResource(R.drawable.fone_select);
		    	} else {
		    		ll.setBackgroundResource(R.drawable.button_4);
		    	}
		    }  // if (ll != null) {} 
			
			String hours = "";
			if (withAllData == true || count_hours > 0) {
				hours += count_hours + " " + Utils.getNameHours(count_hours) + " ";
			}
			String minutes = "";
			if (withAllData == true || count_hours > 0 || count_min > 0) {
				if (count_min < 10) {
					minutes = "0" + count_min;
				} else {
					minutes = count_min + "";
				}
				minutes += ":";
			}
			String s = "";
			if (count_sec < 10) {
				s = "0" + count_sec;
			} else {
				s = count_sec + "";
			}
			res = sing + " " + hours + minutes + s;
		}  // if (restTime != null) {} 
		return res;	
	}


	/**
	 * Minutes are uncapped, so 125 minutes 3 seconds shows as 125 plus the minute word, then "03".
	 */
	public static String getRestTimeMinutes(Long restTime, boolean withAllData, boolean withSing, LinearLayout ll) {
		String res = "";
		if (restTime != null) {
			long count_diff = restTime/1000;
		    String sing = "";
		    if (count_diff < 0) {
		    	sing = Namespace.statePassed[Titles.language] + "\n";
		    	count_diff *= -1;
		    } else {
		    	sing = Namespace.stateUntilEvent[Titles.language] + "\n";
		    }  // if (count_diff < 0) {} 
		    if (withSing == false) {
		    	sing = "";
		    }

			long count_minutes = count_diff/60;
			count_diff -= count_minutes*60;
			long count_sec = count_diff;
			
			if (ll != null) {
		    	// Highlights only gaps of 1 to 59 whole minutes.
		    	if (count_minutes > 0 && count_minutes < 60) {
			    	ll.setBackgroundResource(R.drawable.fone_select);
		    	} else {
		    		ll.setBackgroundResource(R.drawable.button_4);
		    	}
		    }  // if (ll != null) {} 
			
			String minutes = "";
			if (withAllData == true || count_minutes > 0) {
				minutes += count_minutes + " " + Utils.getNameMinutes(count_minutes) + " ";
			}
			String s = "";
			if (count_sec < 10) {
				s = "0" + count_sec;
			} else {
				s = count_sec + "";
			}
			res = sing + " " + minutes + s;
		}  // if (restTime != null) {} 
		return res;	
	}


	/**
	 * Shows the whole gap as one uncapped second count with its unit word and no zero padding.
	 */
	public static String getRestTimeSeconds(Long restTime, boolean withSing, LinearLayout ll) {
		String res = "";
		if (restTime != null) {
			long count_diff = restTime/1000;
		    String sing = "";
		    if (count_diff < 0) {
		    	sing = Namespace.statePassed[Titles.language] + "\n";
		    	count_diff *= -1;
		    } else {
		    	sing = Namespace.stateUntilEvent[Titles.language] + "\n";
		    }  // if (count_diff < 0) {} 
		    if (withSing == false) {
		    	sing = "";
		    }

			long count_seconds = count_diff;
			
			if (ll != null) {
		    	// Highlights only gaps of 1 to 59 seconds; zero gets button_4.
		    	if (count_seconds > 0 && count_seconds < 60) {
			    	ll.setBackgroundResource(R.drawable.fone_select);
		    	} else {
		    		ll.setBackgroundResource(R.drawable.button_4);
		    	}
		    }  // if (ll != null) {} 
			
			res = sing + " " + count_seconds + " " + Utils.getNameSeconds(count_seconds);
		}  // if (restTime != null) {} 
		return res;	
	}

	
	/**
	 * Compact form with no seconds and no flags, and the label is always included. Days show only
	 * when non-zero. Hours show when days or hours are non-zero and carry their unit word. Minutes
	 * always show, padded to two digits. For example, 3725 seconds gives "01", the hour word, "02"
	 * and the minute word.
	 */
	public static String getRestTime_widget(Long restTime) {
		String res = "";
		if (restTime != null) {
			long count_diff = restTime/1000;
		    String sing = "";
		    if (count_diff < 0) {
		    	sing = Namespace.statePassed[Titles.language] + "\n";
		    	count_diff *= -1;
		    } else {
		    	sing = Namespace.stateUntilEvent[Titles.language] + "\n";
		    }  // if (count_diff < 0) {} 
			
		    long count_days = count_diff/(86400);
			count_diff -= count_days*86400;
			long count_hou = count_diff/3600;
			count_diff -= count_hou*3600;
			long count_min = count_diff/60;
			count_diff -= count_min*60;
			long count_sec = count_diff;
			String days = "";			
			
			if (count_days > 0) {
				days = count_days + " " + Utils.getNameDays(count_days) + " ";
			}
			String hourse = "";
			if (count_days > 0 || count_hou > 0) {
				if (count_hou < 10) {
					hourse = "0" + count_hou;
				} else {
					hourse = count_hou + "";
				}
				hourse += " " + Utils.getNameHours(count_hou) + " ";
			}
			String minutes = "";
			if (count_min < 10) {
				minutes = "0" + count_min;
			} else {
				minutes = count_min  + "";
			}
			
			minutes += " " + Utils.getNameMinutes(count_min);
			res = sing + " " + days + hourse + minutes;
		}  // if (restTime != null) {} 
		return res;
	}
	
	
	/**
	 * Count of selectable background ids; it matches the 15 cases handled in getBackgrResource.
	 */
	public static Integer getBackgrLength() {
		return 15;
	}
	
	
	/**
	 * Maps a background id from 1 to 15 to a drawable; a null id is treated as 1. When a context
	 * is given and onlyLandscape is false, it also refreshes the Titles display sizes as a side
	 * effect. A null onlyLandscape skips that refresh.
	 */
	public static Integer getBackgrResource(Integer backgr_id, Context context, Boolean onlyLandscape) {
		boolean isPortrait = false;
		if (context != null) {
			if (onlyLandscape != null && onlyLandscape == false) {
				isPortrait = Utils.refreshDisplaySize(context);
			}  // if (onlyLandscape == false) {} 
		}  // if (context != null) {} 
		Integer resSource = R.drawable.bckgr_1;
		if (backgr_id == null) {
			backgr_id = Integer.valueOf(1);
		}  // if (backgr_id == null) {} 
		// Ids outside 1 to 15 match no case and keep the bckgr_1 default.
		switch (backgr_id) {
			case 1:
				resSource = R.drawable.bckgr_1;
				break;
			case 2:
				resSource = R.drawable.bckgr_2;
				break;
			case 3:
				resSource = R.drawable.bckgr_3;
				break;
			case 4:
				resSource = R.drawable.bckgr_4;
				break;
			case 5:
				resSource = R.drawable.bckgr_9;
				break;
			case 6:
				resSource = R.drawable.bckgr_10;
				break;
			case 7:
				resSource = R.drawable.bckgr_12;
				break;
			case 8:
				resSource = R.drawable.bckgr_15_;
				break;
			case 9:
				resSource = R.drawable.bckgr_16_;
				break;
			case 10:
				resSource = R.drawable.bckgr_17_;
				break;
			case 11:
				resSource = R.drawable.bckgr_18_;
				break;
			case 12:
				resSource = R.drawable.bckgr_19_;
				break;
			case 13:
				resSource = R.drawable.bckgr_20_;
				break;
			case 14:
				resSource = R.drawable.bckgr_21_;
				break;
			case 15:
				resSource = R.drawable.bckgr_14;
				break;
		}
		return resSource;
	}
	
	
	/**
	 * Counts below 1, including zero and negatives, get the Namespace default for the current
	 * language. For language 1, the form depends on the number: 1 takes the singular, 2 to 4 the
	 * few form, 5 to 20 the many form. Above 20, a count ending in 11 to 14 takes many; otherwise
	 * a last digit of 1 takes singular and 2 to 4 takes few. Languages 2 to 5 only distinguish 1
	 * from more, and any other index falls to the final branch.
	 */
	public static String getNameYears(int count_years) {
		String name = Namespace.unitYears[Titles.language]; 
		if (count_years >= 1) {
			if (Titles.language == 1) {
				if (count_years == 1) {
					name = "год";
				} else if (count_years > 1 && count_years < 5) {
					name = "года";
				} else if (count_years > 4 && count_years < 21) {
					name = "лет";
				} else {
					// Counts here are above 20, so the string has at least two digits and the
					// two-character substring is in range. For example, 21 ends in '1' and takes
					// the singular, 112 ends in "12" and takes many, and 23 takes few.
					String m = count_years + "";
					String end2 = m.substring(m.length()-2, m.length());
					char end1 = m.charAt(m.length()-1);
					if (end2.equals("11") == true || end2.equals("12") == true || end2.equals("13") == true || end2.equals("14") == true) {
						name = "лет";
					} else {
						if (end1 == '1') {
							name = "год";
						} else if (end1 == '2' || end1 == '3' || end1 == '4') {
							name = "года";
						} else {
							name = "лет";
						}
					}
				}
			} else if (Titles.language == 2) {
				if (count_years == 1) {
					name =  "عام";
				} else {
					name = "سنوات";
				}
			} else if (Titles.language == 3) {
				if (count_years == 1) {
					name =  "rok";
				} else {
					name = "lat";
				}
			} else if (Titles.language == 4) {
				if (count_years == 1) {
					name =  "rok";
				} else {
					name = "let";
				}
			} else if (Titles.language == 5) {
				if (count_years == 1) {
					name =  "jahr";
				} else {
					name = "jahre";
				}
			} else {
				if (count_years == 1) {
					name =  "year";
				} else {
					name = "years";
				}
			}
		}
		return name;
	}


	/**
	 * Same selection rule as getNameYears, applied to month words; for example, 14 takes the many
	 * form and 22 takes the few form.
	 */
	public static String getNameMonths(int count_month) {
		String name = Namespace.unitMonths[Titles.language]; 
		if (count_month >= 1) {
			if (Titles.language == 1) {
				if (count_month == 1) {
					name = "месяц";
				} else if (count_month > 1 && count_month < 5) {
					name = "месяца";
				} else if (count_month > 4 && count_month < 21) {
					name = "месяцев";
				} else {
					String m = count_month + "";
					String end2 = m.substring(m.length()-2, m.length());
					char end1 = m.charAt(m.length()-1);
					if (end2.equals("11") == true || end2.equals("12") == true || end2.equals("13") == true || end2.equals("14") == true) {
						name = "месяцев";
					} else {
						if (end1 == '1') {
							name = "месяц";
						} else if (end1 == '2' || end1 == '3' || end1 == '4') {
							name = "месяца";
						} else {
							name = "месяцев";
						}
					}
				}
			} else if (Titles.language == 2) {
				if (count_month == 1) {
					name =  "شهر";
				} else {
					name = "أشهر";
				}
			} else if (Titles.language == 3) {
				if (count_month == 1) {
					name =  "miesiąc";
				} else {
					name = "miesięcy";
				}
			} else if (Titles.language == 4) {
				if (count_month == 1) {
					name =  "měsíc";
				} else {
					name = "měsíců";
				}
			} else if (Titles.language == 5) {
				if (count_month == 1) {
					name =  "monat";
				} else {
					name = "monate";
				}
			} else {
				if (count_month == 1) {
					name =  "month";
				} else {
					name = "months";
				}
			}
		}
		return name;
	}

	/**
	 * Same rule as getNameYears, but on a long, since day counts come from second arithmetic; 101
	 * days ends in '1' and takes the singular.
	 */
	public static String getNameDays(long count_days) {
		String name = Namespace.unitDays[Titles.language]; 
		if (count_days >= 1) {
			if (Titles.language == 1) {
				if (count_days == 1) {
					name = "день";
				} else if (count_days > 1 && count_days < 5) {
					name = "дня";
				} else if (count_days > 4 && count_days < 21) {
					name = "дней";
				} else {
					String m = count_days + "";
					String end2 = m.substring(m.length()-2, m.length());
					char end1 = m.charAt(m.length()-1);
					if (end2.equals("11") == true || end2.equals("12") == true || end2.equals("13") == true || end2.equals("14") == true) {
						name = "дней";
					} else {
						if (end1 == '1') {
							name = "день";
						} else if (end1 == '2' || end1 == '3' || end1 == '4') {
							name = "дня";
						} else {
							name = "дней";
						}
					}
				}
			} else if (Titles.language == 2) {
				if (count_days == 1) {
					name =  "يوم";
				} else {
					name = "أيام";
				}
			} else if (Titles.language == 3) {
				if (count_days == 1) {
					name =  "dzień";
				} else {
					name = "dni";
				}
			} else if (Titles.language == 4) {
				if (count_days == 1) {
					name =  "den";
				} else {
					name = "deney";
				}
			} else if (Titles.language == 5) {
				if (count_days == 1) {
					name =  "tag";
				} else {
					name = "tage";
				}
			} else {
				if (count_days == 1) {
					name =  "day";
				} else {
					name = "days";
				}
			}
		}  // if (count_days >= 1) {} 
		return name;
	}  // public static String getNameDays(long count_days) {} 


	/**
	 * Same rule as getNameYears on a long; it is called with uncapped hour totals, so values such
	 * as 31 reach the digit-ending branch.
	 */
	public static String getNameHours(long count_hours) {
		String name = Namespace.unitHours[Titles.language]; 
		if (count_hours >= 1) {
			if (Titles.language == 1) {
				if (count_hours == 1) {
					name = "час";
				} else if (count_hours > 1 && count_hours < 5) {
					name = "часа";
				} else if (count_hours > 4 && count_hours < 21) {
					name = "часов";
				} else {
					String m = count_hours + "";
					String end2 = m.substring(m.length()-2, m.length());
					char end1 = m.charAt(m.length()-1);
					if (end2.equals("11") == true || end2.equals("12") == true || end2.equals("13") == true || end2.equals("14") == true) {
						name = "часов";
					} else {
						if (end1 == '1') {
							name = "час";
						} else if (end1 == '2' || end1 == '3' || end1 == '4') {
							name = "часа";
						} else {
							name = "часов";
						}
					}
				}
			} else if (Titles.language == 2) {
				if (count_hours == 1) {
					name =  "ساعة";
				} else {
					name = "ساعات";
				}
			} else if (Titles.language == 3) {
				if (count_hours == 1) {
					name =  "godziny";
				} else {
					name = "godzin";
				}
			} else if (Titles.language == 4) {
				if (count_hours == 1) {
					name =  "hodinu";
				} else {
					name = "hodin";
				}
			} else if (Titles.language == 5) {
				if (count_hours == 1) {
					name =  "stunde";
				} else {
					name = "stunden";
				}
			} else {
				if (count_hours == 1) {
					name =  "hour";
				} else {
					name = "hours";
				}
			}
		}  // if (count_hours >= 1) {} 
		return name;
	}  // public static String getNameHours(long count_hours) {} 


	/**
	 * Same rule as getNameYears on a long; zero minutes, as in the widget text, get the Namespace
	 * default.
	 */
	public static String getNameMinutes(long count_minutes) {
		String name = Namespace.unitMinutes[Titles.language]; 
		if (count_minutes >= 1) {
			if (Titles.language == 1) {
				if (count_minutes == 1) {
					name = "минута";
				} else if (count_minutes > 1 && count_minutes < 5) {
					name = "минуты";
				} else if (count_minutes > 4 && count_minutes < 21) {
					name = "минут";
				} else {
					String m = count_minutes + "";
					String end2 = m.substring(m.length()-2, m.length());
					char end1 = m.charAt(m.length()-1);
					if (end2.equals("11") == true || end2.equals("12") == true || end2.equals("13") == true || end2.equals("14") == true) {
						name = "минут";
					} else {
						if (end1 == '1') {
							name = "минута";
						} else if (end1 == '2' || end1 == '3' || end1 == '4') {
							name = "минуты";
						} else {
							name = "минут";
						}
					}
				}
			} else if (Titles.language == 2) {
				if (count_minutes == 1) {
					name =  "دقيقة";
				} else {
					name = "دقيقة";
				}
			} else if (Titles.language == 3) {
				if (count_minutes == 1) {
					name =  "minuta";
				} else {
					name = "minut";
				}
			} else if (Titles.language == 4) {
				if (count_minutes == 1) {
					name =  "minutu";
				} else {
					name = "minut";
				}
			} else if (Titles.language == 5) {
				if (count_minutes == 1) {
					name =  "minute";
				} else {
					name = "minuten";
				}
			} else {
				if (count_minutes == 1) {
					name =  "minute";
				} else {
					name = "minutes";
				}
			}
		}  // if (count_minutes >= 1) {} 
		return name;
	}  // public static String getNameMinutes(long count_minutes) {} 


	/**
	 * Same rule as getNameYears on a long; the seconds formatter passes totals that can be large,
	 * such as 111, which ends in "11" and takes the many form.
	 */
	public static String getNameSeconds(long count_seconds) {
		String name = Namespace.unitSeconds[Titles.language]; 
		if (count_seconds >= 1) {
			if (Titles.language == 1) {
				if (count_seconds == 1) {
					name = "секунда";
				} else if (count_seconds > 1 && count_seconds < 5) {
					name = "секунды";
				} else if (count_seconds > 4 && count_seconds < 21) {
					name = "секунд";
				} else {
					String m = count_seconds + "";
					String end2 = m.substring(m.length()-2, m.length());
					char end1 = m.charAt(m.length()-1);
					if (end2.equals("11") == true || end2.equals("12") == true || end2.equals("13") == true || end2.equals("14") == true) {
						name = "секунд";
					} else {
						if (end1 == '1') {
							name = "секунда";
						} else if (end1 == '2' || end1 == '3' || end1 == '4') {
							name = "секунды";
						} else {
							name = "секунд";
						}
					}
				}
			} else if (Titles.language == 2) {
				if (count_seconds == 1) {
					name =  "ثان";
				} else {
					name = "ثواني";
				}
			} else if (Titles.language == 3) {
				if (count_seconds == 1) {
					name =  "sekunda";
				} else {
					name = "sekund";
				}
			} else if (Titles.language == 4) {
				if (count_seconds == 1) {
					name =  "sekundu";
				} else {
					name = "sekund";
				}
			} else if (Titles.language == 5) {
				if (count_seconds == 1) {
					name =  "sekunde";
				} else {
					name = "sekunden";
				}
			} else {
				if (count_seconds == 1) {
					name =  "second";
				} else {
					name = "seconds";
				}
			}
		}
		return name;
	}  // public static String getNameSeconds(long count_seconds) {} 

	
	/**
	 * Fills shared Titles state in a fixed order: settings if empty, then the language, then the
	 * screen size if asked, then the event list if empty. It returns false for a null context;
	 * otherwise it returns the last reload result, so when both reloads run, the event reload
	 * decides the value.
	 */
	public static Boolean startApp(Context context, Boolean refreshScreenSize) {
		Boolean res = true;
		if (context == null) {
			res =  false;
		} else {
			if (Titles.settings == null || Titles.settings.size() == 0) {
				res = SettingTableOp.reloadSettings(context);
			}  // if (Titles.settings == null || Titles.settings.size() == 0) {}
			
			if (Titles.language_selectId == null) {
				// With no user-selected language, the device locale's language code is matched
				// against Namespace.languageCodes. An empty code leaves Titles.language unchanged.
				String loc = context.getResources().getConfiguration().locale.getLanguage();
				if (loc != null && loc.length() > 0) {
					Titles.locale = loc;
					Titles.language = 0;
					// Resets to index 0 first, so a code with no exact match falls back to the
					// first entry.
					for (int i = 0; i < Namespace.languageCodes.length; i++) {
						if (Titles.locale.equals(Namespace.languageCodes[i]) == true) {
							Titles.language = i;
							break;
						}
					}  // for (int i = 0; i < Namespace.languageCodes.length; i++) {}
				}
			} else {
				// A selected id is used directly as the index into Namespace.languageCodes, so it
				// must be within that array.
				Titles.language = Titles.language_selectId;
				Titles.locale = Namespace.languageCodes[Titles.language];
			}
			
			if (refreshScreenSize != null && refreshScreenSize == true) {
				Utils.refreshDisplaySize(context);
			}
			
			
			// Events are loaded only when the list is null or empty, so repeated calls do not
			// reload an existing list.
			if (Titles.listEvent == null || Titles.listEvent.size() == 0) {
				res = EventTableOp.reloadObjects(context);
			}
			
		}  // if (context == null)
		return res;
	}

	
	/**
	 * Stores the longer screen side in display_h and the shorter in display_w whatever the
	 * orientation, and returns true only when height is strictly greater than width; a square
	 * screen counts as landscape.
	 */
	public static boolean refreshDisplaySize(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		boolean isPortrait = false;
		if (height > width) {
			Titles.display_h = Integer.valueOf(height);
			Titles.display_w = Integer.valueOf(width);
			isPortrait = true;
		} else {
			Titles.display_h = Integer.valueOf(width);
			Titles.display_w = Integer.valueOf(height);
		}
		// Integer division; for example, a 1080 by 1920 screen gives display_h 1920 and a panel
		// height of 480.
		Titles.height_panel_event = Titles.display_h/4;
		return isPortrait;
	}
	

	   /**
	    * This method convets dp unit to equivalent pixels, depending on device density. 
	    * 
	    * @param dp A value in dp (density independent pixels) unit. Which we need to convert into pixels
	    * @param context Context to get resources and device specific display metrics
	    * @return A float value to represent px equivalent to dp depending on device density
	    */
	public static float convertDpToPixel(float dp, Context context){
	    Resources resources = context.getResources();
	    DisplayMetrics metrics = resources.getDisplayMetrics();
	    // No rounding is applied; for example, 480 dpi gives a factor of 3.0, so 10 dp becomes
	    // 30.0 px, and 120 dpi gives 0.75.
	    float px = dp * (metrics.densityDpi / 160f);
	    return px;
	}

		
	/**
	* Scales the given value by the display density and rounds it to the nearest int.
	* 
	* @param dp The value to scale
	* @param context Context to get resources and device specific display metrics

	* @return An int value of dp multiplied by the display density
	*/
	public static int convertDpToPixelRounded(float dp, Context context){
	    Resources resources = context.getResources();
	    DisplayMetrics metrics = resources.getDisplayMetrics();
	    // Adding 0.5 before the int cast rounds to nearest only for non-negative results. For
	    // example, density 2 and dp 3.3 give 7.
	    int px = (int) (metrics.density * dp + 0.5);
	    return px;
	}
	
}
