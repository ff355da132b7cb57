/*
 * Packets come in through enqueue, and run passes each one to Connection.deliver, removing it from
 * the Vector before delivery. While owner.ready is false, packets wait in the queue.
 */
package unnamed;

import java.util.Vector;

/**
 * Holds packets and hands them to Connection.deliver on its own thread. It polls every 10 ms
 * until owner.running turns false.
 */
final class MessagePump implements Runnable {

   private final Vector queue;
   private Connection owner;
   private static int[] constants = new int[1];


   public MessagePump(Connection conn) {
      this.owner = conn;
      this.queue = new Vector();
   }

   public final void enqueue(Packet packet) {
      this.queue.addElement(packet);
   }

   public final void run() {
      while(this.owner.running) {
         try {
            if(this.owner.ready) {
               while(this.queue.size() > 0) {
                  Packet packet = (Packet)this.queue.elementAt(constants[0]);
                  this.queue.removeElementAt(constants[0]);
                  Connection.deliver(this.owner, packet);
               }
            }

            try {
               Thread.sleep(10L);
            } catch (Exception ignored) {
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   /**
    * Returns the live queue itself, so callers see and change the same Vector.
    */
   static Vector queueOf(MessagePump pump) {
      return pump.queue;
   }

   static {
      constants[0] = (0xea ^ 0xac) & ~(0x5b ^ 0x1d);
   }
}
