/*
 * Contract for an item that updates, reports position, size and alpha, and says when done.
 */
package unnamed;

public interface Layer {
    int getX();
    
    void update();
    
    int getY();
    
    int getSize();
    
    boolean isDone();
    
    int getAlpha();
}
