package tk.welraren.util.world;

import java.lang.reflect.Field;

import lombok.SneakyThrows;

/**
 * Reads and writes fields by name, private ones and those declared by a superclass of the object's
 * class included.
 */
public class Reflective {

	@SneakyThrows
	public static Object get(Object object, String name) {
		return field(object.getClass(), name).get(object);
	}

	@SneakyThrows
	public static void set(Object object, String name, Object value) {
		field(object.getClass(), name).set(object, value);
	}

	/**
	 * Walks up the superclasses, so the nearest declaration of a shadowed name wins; a name found
	 * nowhere throws NoSuchFieldException, unchecked in get and set.
	 */
	private static Field field(Class<?> clazz, String name) throws NoSuchFieldException {
		try {
			Field field = clazz.getDeclaredField(name);
			field.setAccessible(true);
			return field;
		} catch (NoSuchFieldException e) {
			if (clazz.getSuperclass() == null) {
				throw e;
			}
			return field(clazz.getSuperclass(), name);
		}
	}
}
