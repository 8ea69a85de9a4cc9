package colorgame.drbradtech.com.colorgame;

/**
 * Memory > Reverse: Memory > Regular with each sequence tapped from its last tile back.
 */
public class HardMemory extends EasyMemory {
    public HardMemory() {
        mode = "Memory > Reverse";
        key = "MemoryReverse";
        reverse = true;
    }
}
