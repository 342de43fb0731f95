/*
 * Assorted static helpers used by the world code and chat output: reflective object creation with
 * or without running constructors, list and word joining, number-string trimming, inventory size
 * rounding and duration formatting. construct is what WorldHack's data managers rely on to get
 * instances whose constructors never run. Each method stands alone and keeps no state.
 */
package tk.welraren.util.world;

import java.lang.reflect.Constructor;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringJoiner;

import lombok.SneakyThrows;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;

import sun.reflect.ReflectionFactory;

public class WorldUtil {

	public static String join_(String prefix,
			Collection<Player> players, String join) {
		StringBuilder builder=new StringBuilder(); 
		boolean first=true;
		// The prefix is written only before the first display name; an empty collection gives an
		// empty string, not the prefix.
		for (Player p : players) {
			if (first) {
				first = false;
				builder.append(prefix);
			} else {
				builder.append(join);
			}
			builder.append(p.getDisplayName());
		}
		return builder.toString();
	}

	@SneakyThrows
	public static <T> T construct(Class<T> clazz) {
		final ReflectionFactory reflectionFactory = ReflectionFactory
				.getReflectionFactory();
		// A constructor built this way allocates the class but runs Object's constructor only, so
		// every field, including initialized ones, keeps its default value.
		final Constructor<?> hackedConstructor = reflectionFactory
				.newConstructorForSerialization(clazz, Object.class
						.getDeclaredConstructor());
		return clazz.cast(hackedConstructor.newInstance());
	}

	public static <T> T error(String reason) {
		// Never returns normally; the type parameter lets a call sit where any value is expected.
		throw new RuntimeException(reason);
	}
    
    public static int roundUpChest(int number) {
        // Rounds up to whole rows of nine: zero or less gives 9, 10 gives 18 and 9 stays 9.
        if(number <= 0) {
            return 9;
        } else {
            return (int) Math.ceil(number / 9.0) * 9;
        }
    }
    
    public static String concat(String... string) {
        
        // Space-separated; no arguments give an empty string.
        StringJoiner joiner = new StringJoiner(" ");
        
        for(String s : string) {
            
            joiner.add(s);
        }
        
        return joiner.toString();
    }
	
    /* Keeps at most one digit after the last decimal point */
	public static String cropDecimal(String number) {
	    
	    int decimal = number.lastIndexOf('.');
	    
	    if(decimal == -1) {
	        
	        return number;
	    }
	    
	    
	    // "3.14159" becomes "3.1", while "3.1" and "3." are returned unchanged.
	    if((decimal + 2) < (number.length())) {

	        return number.substring(0, decimal + 2);
	    }
	    
	    return number;
	}
    
    /* Drops the decimal part after the last decimal point */
    public static String cropDecimal(String number, String ignored) {
        
        int decimal = number.lastIndexOf('.');
        
        // A point at index 0, as in ".5", leaves the string as is; "3.75" becomes "3", and "3." is
        // unchanged because nothing follows the point.
        if(decimal <= 0) {
            
            return number;
        }
        
        
        if((decimal + 1) < (number.length())) {

            return number.substring(0, decimal);
        }
        
        return number;
    }
    
    /* will return null if no element present */
	public static <T> T first(Iterable<T> t) {
	    Iterator<T> i=t.iterator();
	    if(i.hasNext()) {
	        return i.next();
	    }
	    // Null also comes back when the first element itself is null.
	    return null;
	}
	
	@SneakyThrows
	public static <T> T init(Class<?> c) {
		// The first zero-parameter constructor, private or not, is made accessible and invoked.
		for (Constructor<?> cc : c.getDeclaredConstructors()) {
			if (cc.getParameterCount()==0) {
				cc.setAccessible(true);
				return (T) cc.newInstance();
			}
		}
		throw new RuntimeException("No Default constructor for "+c.getSimpleName());
	}

	public static final long MinuteInSeconds = 60, HourInSeconds = MinuteInSeconds * 60,
			DayInSeconds = HourInSeconds * 24, WeekInSeconds = DayInSeconds * 7;

	public static String format(long seconds) {
		return format(seconds, ChatColor.AQUA, ChatColor.WHITE);
	}

	public static String format(long seconds, ChatColor primary,
			ChatColor secondary) {
		StringJoiner joiner = new StringJoiner(" ");
		// Up to a full minute is shown as plain seconds, so 60 gives "60 Seconds".
		if (seconds <= MinuteInSeconds) {
			return primary.toString() + seconds + secondary.toString()
					+ " Seconds";
		} else {
			int units = 0;
			if (seconds >= WeekInSeconds) {
				seconds = appendUnit(joiner, seconds, WeekInSeconds, "Week",
						primary, secondary);
				units++;
			}

			if (seconds >= DayInSeconds) {
				seconds = appendUnit(joiner, seconds, DayInSeconds, "Day",
						primary, secondary);
				units++;
			}

			// At most three units are shown. For example 90061 seconds gives 1 Day, then 1 Hour
			// with 3661 left, then 1 Minute with 61 left; the final second is dropped.
			if (units < 3 && seconds >= HourInSeconds) {
				seconds = appendUnit(joiner, seconds, HourInSeconds, "Hour",
						primary, secondary);
				units++;
			}

			if (units < 3 && seconds >= MinuteInSeconds) {
				appendUnit(joiner, seconds, MinuteInSeconds, "Minute", primary,
						secondary);
			}

		}
		return joiner.toString();
	}

	private static long appendUnit(StringJoiner joiner, long seconds,
			long unit, String unitName, ChatColor primary, ChatColor secondary) {
		// The count is the whole number of units, the plural "s" is added for counts above one,
		// and the remainder is returned for the next smaller unit.
		long units = seconds / unit;
		if (unit >= 1) {
			joiner.add(primary.toString() + units + secondary.toString());
			if (units > 1) {
				joiner.add(unitName + 's');
			} else {
				joiner.add(unitName);
			}
		}
		return seconds % unit;
	}

}
