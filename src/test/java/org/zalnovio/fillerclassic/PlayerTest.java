package org.zalnovio.fillerclassic;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.zalnovio.boardgameutils.models.Player;

public class PlayerTest {
    @Test
    public void theRatingMovesByTheExpectedResult() {
        Player ann = new Player("a", "Ann", "");
        ann.updateStat(1, new Player("b", "Bob", ""));
        assertEquals(1408.0, ann.rating, 1e-9);
        assertEquals(1, ann.wins);

        Player cy = new Player("c", "Cy", "");
        cy.updateStat(-1, new Player("d", "Di", ""));
        assertEquals(1392.0, cy.rating, 1e-9);
        assertEquals(1, cy.losts);

        // a draw against a stronger player gains, and counts as neither a win nor a loss
        Player ed = new Player("e", "Ed", "", 1400, 0, 0);
        ed.updateStat(0, new Player("f", "Fay", "", 1800, 0, 0));
        assertEquals(1400 + 16 * (0.5 - 1 / 11.0), ed.rating, 1e-9);
        assertEquals(0, ed.wins + ed.losts);

        // beating a much weaker player gains little
        Player gus = new Player("g", "Gus", "", 1800, 0, 0);
        gus.updateStat(1, new Player("h", "Hal", "", 1400, 0, 0));
        assertEquals(1800 + 16 * (1 - 10 / 11.0), gus.rating, 1e-9);
    }
}
