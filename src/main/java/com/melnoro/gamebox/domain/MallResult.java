package com.melnoro.gamebox.domain;

/**
 * Reply type of a shop or gift call that nothing reads.
 */
public class MallResult {
}
