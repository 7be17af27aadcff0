/*
 * Declares no fields of its own, so a response maps only onto what DataClass defines.
 */
package com.seltatro.qianjiang.dataclass;

public class SendShootInfoSaveDataClass extends DataClass{
}
