package app.net;

/**
 * Represents a value with an index.
 */
public class IndexedValue<T> {
  /**
   * Index of the value.
   */
  public final int index;

  /**
   * Value of the element.
   */
  public final T value;

  /**
   * A value created without an index gets index 0.
   */
  public IndexedValue(T value) {
    this(value, 0);
  }

  public IndexedValue(T value, int index) {
    this.value = value;
    this.index = index;
  }
}
