package o4;

/**
 * Reshapes a layout's size: given the size it measured by default, returns the width and height
 * measure specs to measure its children with.
 */
public interface SquareSpec {

    int[] measure(int width, int height);
}
