/*
 * IDCardValidate returns "" for a number it accepts and a non-empty message otherwise. It throws
 * ParseException when the birth date cannot be parsed. The tests cover 18-character numbers with
 * an upper- or lower-case X check character, the 15-character form, and each kind of rejection.
 */
package com.melnoro.gamebox.util;

import org.junit.Test;

import java.text.ParseException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

public class IDCardValidateTest {

    @Test
    public void acceptsValidNumbers() throws ParseException {
        // Lower-case x is accepted just like X, and the 15-character form is accepted as well.
        assertEquals("", IDCardValidate.IDCardValidate("11010519491231002X"));
        assertEquals("", IDCardValidate.IDCardValidate("11010519491231002x"));
        assertEquals("", IDCardValidate.IDCardValidate("310115198508155679"));
        assertEquals("", IDCardValidate.IDCardValidate("110105491231002"));
    }

    @Test
    public void rejectsBadCheckDigitRegionLengthAndCharacters() throws ParseException {
        // Identical to the first valid number except for its last character, so only the check
        // character rejects it.
        assertFalse(IDCardValidate.IDCardValidate("110105194912310021").isEmpty());
        assertFalse(IDCardValidate.IDCardValidate("990105194912310024").isEmpty());
        // Sixteen characters, matching neither the 15- nor the 18-character form.
        assertFalse(IDCardValidate.IDCardValidate("1101051949123100").isEmpty());
        // A letter inside the digits is rejected here as a message, not as an exception.
        assertFalse(IDCardValidate.IDCardValidate("1101051949A231002X").isEmpty());
    }

    @Test
    public void rejectsBirthDatesOutOfRangeAndThrowsOnImpossibleOnes() throws ParseException {
        // Out-of-range birth years give a message, while an impossible date throws instead.
        assertFalse(IDCardValidate.IDCardValidate("110105209912310021").isEmpty());
        assertFalse(IDCardValidate.IDCardValidate("110105189912310021").isEmpty());
        try {
            // The ParseException from the date parse reaches the caller rather than becoming a
            // message.
            IDCardValidate.IDCardValidate("110105194902300021");
            fail("30 February must not parse");
        } catch (ParseException expected) {
        }
    }
}
