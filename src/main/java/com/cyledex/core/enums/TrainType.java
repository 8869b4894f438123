/*
 * Enumerates train category codes, including several spellings of the same category, and gives
 * each a readable label through toString. Because toString is overridden, labels differ from
 * constant names: valueOf needs the name (e.g. "SUF"), not the label "Super Fast". Labels are also
 * not unique, since several constants share one.
 */
package com.cyledex.core.enums;

public enum TrainType {
    /**
     * Abbreviations and full spellings are separate constants, so EXP == EXPRESS is false; compare
     * toString() results to treat them as one category.
     */
    EXP, EXPRESS, PAS, PASS, DMU, DRNT, EMU, GBR, GAREEBRATH, HSP, JSH, LUX, LUXURY, MEMU, MEX, MMTS, PRUM,
    RAJ, SHT, SUB, SUBURBAN, SUF, SUPERFAST, MAIL_EXP, MAILEXP, SPECIAL, RAJDHANI, PASSENGER, MAIL_EXPRESS,
    SHATABDI, DURONTO, DRN, JANSHATABD, RAILBUS, RAIL_MOTOR, RBUS, SUVD, DARJEELING, ORDINARY, COMPOSITE,
    YUVA, ALL, ALL_PASS, ALL_EXP, UNKNOWN;

    @Override
    public String toString() {
        // Every constant has a case below, so this empty value is returned only for a constant
        // added without one.
        String type = "";
        switch (this) {
            // Fall-through groups give each listed spelling the same label, e.g. MEX and
            // MAIL_EXPRESS both yield "Mail Express".
            case MEX:
            case MAIL_EXP:
            case MAILEXP:
            case MAIL_EXPRESS:
                type = "Mail Express";
                break;
            case EXP:
            case EXPRESS:
                type = "Express";
                break;
            case PAS:
            case PASS:
            case PASSENGER:
                type = "Passenger";
                break;
            case DMU:
                type = "DMU";
                break;
            case DRN:
            case DRNT:
            case DURONTO:
                type = "Duronto";
                break;
            case EMU:
                type = "EMU";
                break;
            case GBR:
            case GAREEBRATH:
                type = "Garib Rath";
                break;
            case HSP:
                type = "Holiday Special";
                break;
            case LUX:
            case LUXURY:
                type = "Luxury";
                break;
            case MEMU:
                type = "Memu";
                break;
            case MMTS:
                type = "MMTS";
                break;
            case PRUM:
                type = "Premium";
                break;
            case RAJ:
            case RAJDHANI:
                type = "Rajdhani";
                break;
            case SHT:
            case SHATABDI:
                type = "Shatabdi";
                break;
            case JSH:
            case JANSHATABD:
                type = "Jan Shatabdi";
                break;
            case SUB:
            case SUBURBAN:
                type = "Suburban";
                break;
            case SUF:
            case SUPERFAST:
                type = "Super Fast";
                break;
            case SPECIAL:
                type = "Special";
                break;
            case RBUS:
            case RAILBUS:
                type = "Railbus";
                break;
            case RAIL_MOTOR:
                type = "Rail Motor";
                break;
            case SUVD:
                type = "Suvidha";
                break;
            case ORDINARY:
                type = "Ordinary";
                break;
            case COMPOSITE:
                type = "Composite";
                break;
            case YUVA:
                type = "Yuva";
                break;
            case ALL:
                type = "All";
                break;
            case ALL_EXP:
                type = "All Express";
                break;
            case ALL_PASS:
                type = "All Passenger";
                break;
            case DARJEELING:
                type = "Darjeeling";
                break;
            // UNKNOWN gets a real label rather than the empty string.
            case UNKNOWN:
                type = "Unknown";
                break;
        }
        return type;
    }
}
