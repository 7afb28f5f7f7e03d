package com.bravaren.jiujiu.third;

/**
 * EventBus event: an address was added, so the home screen reloads its addresses.
 */
public class AddSuccess {
}
