package nordedex;

import static org.junit.Assert.assertEquals;

import fenlador.GlobalState;
import org.junit.Test;

public class qBrainTest {

    @Test
    public void buildsItsCircuitOnTenQubitsAfterTheMoods() {
        GlobalState.generateMoods();
        assertEquals(10, new qBrain("Mood Brain").register.numberOfQubits);
    }
}
