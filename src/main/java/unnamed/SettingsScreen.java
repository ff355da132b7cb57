package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import main.GameMidlet;

public final class SettingsScreen implements CommandListener {
   private TextField subHpField;
   private TextField pupilTlField;
   private TextField itemQuantityField;
   private static ByteArrayInputStream readBuffer;
   private TextField stopPowerField;
   private TextField chatContentField;
   private TextField randomAreaField;
   private Command saveCommand;
   private static DataOutputStream dataOut;
   private TextField subKiField;
   private TextField pupilHpField;
   private Command cancelCommand;
   private TextField adIntervalField;
   private TextField intrinsicField;
   private TextField itemFilterField;
   private static int[] constants;
   private TextField itemIdField;
   private TextField bossHpLimitField;
   private TextField bossNameField;
   private static DataInputStream dataIn;
   public Form settingsForm;
   private static RecordStore recordStore;
   private TextField pupilKiField;
   private static ByteArrayOutputStream writeBuffer;

   public final void commandAction(Command command, Displayable displayable) {
      if (command == this.saveCommand) {
         long adInterval;
         long stopPower;
         int randomArea, bossHpLimit, itemId, itemQuantity, subHp, subKi, pupilHp, pupilKi;
         short pupilTl;
         try {
            adInterval = Long.parseLong(this.adIntervalField.getString().trim());
            randomArea = Integer.parseInt(this.randomAreaField.getString().trim());
            bossHpLimit = Integer.parseInt(this.bossHpLimitField.getString().trim());
            itemId = Integer.parseInt(this.itemIdField.getString().trim());
            itemQuantity = Integer.parseInt(this.itemQuantityField.getString().trim());
            subHp = Integer.parseInt(this.subHpField.getString().trim());
            subKi = Integer.parseInt(this.subKiField.getString().trim());
            pupilHp = Integer.parseInt(this.pupilHpField.getString().trim());
            pupilKi = Integer.parseInt(this.pupilKiField.getString().trim());
            pupilTl = Short.parseShort(this.pupilTlField.getString().trim());
            stopPower = Long.parseLong(this.stopPowerField.getString().trim());
         } catch (NumberFormatException e) {
            return;
         }

         AutoBot.chatContent = this.chatContentField.getString().trim();
         AutoBot.adInterval = adInterval;
         AutoBot.bossNames = this.bossNameField.getString().trim();
         AutoBot.randomAreaCount = randomArea;
         AutoBot.bossHpLimit = bossHpLimit;
         AutoBot.buyItemId = itemId;
         AutoBot.buyQuantity = itemQuantity;
         AutoBot.minHp = subHp;
         AutoBot.minEnergy = subKi;
         AutoBot.minPetHp = pupilHp;
         AutoBot.minPetEnergy = pupilKi;
         AutoBot.minPetPercent = pupilTl;
         AutoBot.stopPower = stopPower;
         AutoBot.intrinsicGoal = this.intrinsicField.getString().trim();
         AutoBot.itemFilter = this.itemFilterField.getString().trim();

         try {
            writeBuffer = new ByteArrayOutputStream();
            dataOut = new DataOutputStream(writeBuffer);
            dataOut.writeUTF(AutoBot.chatContent);
            dataOut.writeLong(AutoBot.adInterval);
            dataOut.writeUTF(AutoBot.bossNames);
            dataOut.writeInt(AutoBot.randomAreaCount);
            dataOut.writeInt(AutoBot.bossHpLimit);
            dataOut.writeInt(AutoBot.buyItemId);
            dataOut.writeInt(AutoBot.buyQuantity);
            dataOut.writeInt(AutoBot.minHp);
            dataOut.writeInt(AutoBot.minEnergy);
            dataOut.writeInt(AutoBot.minPetHp);
            dataOut.writeInt(AutoBot.minPetEnergy);
            dataOut.writeShort(AutoBot.minPetPercent);
            dataOut.writeLong(AutoBot.stopPower);
            dataOut.writeUTF(AutoBot.intrinsicGoal);
            dataOut.writeUTF(AutoBot.itemFilter);
            dataOut.flush();
            dataOut.close();
            writeBuffer.flush();
            recordStore = RecordStore.openRecordStore("Lam_DataBase", constants[1] != 0);
            byte[] data = writeBuffer.toByteArray();
            writeBuffer.close();
            if (recordStore.getNumRecords() == 0) {
               recordStore.addRecord(data, constants[6], data.length);
            } else {
               recordStore.setRecord(constants[1], data, constants[6], data.length);
            }

            recordStore.closeRecordStore();
         } catch (Exception e) {
         }

         Display.getDisplay(GameMidlet.instance).setCurrent(main.GameState.canvas);
         main.GameState.showMessage("Lưu cài đặt thành công");
      }

      if (command == this.cancelCommand) {
         Display.getDisplay(GameMidlet.instance).setCurrent(main.GameState.canvas);
      }

   }

   public SettingsScreen() {
      this.settingsForm = new Form("Thiết Lập");
      this.settingsForm.append("-C-o-p-y--G-h-i--N-g-u-ồ-n-");
      this.settingsForm.append("• Auto Chat");
      this.settingsForm.append(this.chatContentField = new TextField("Nội dung:", AutoBot.chatContent, constants[5], constants[6]));
      this.settingsForm.append(this.adIntervalField = new TextField("Quãng nghỉ (millis):", String.valueOf(AutoBot.adInterval), constants[7], constants[8]));
      this.settingsForm.append("• Săn BOSS");
      this.settingsForm.append(this.bossNameField = new TextField("Tên boss:", AutoBot.bossNames, constants[5], constants[6]));
      this.settingsForm.append(this.randomAreaField = new TextField("Dò random từ khu:", String.valueOf(AutoBot.randomAreaCount), constants[5], constants[8]));
      this.settingsForm.append(this.bossHpLimitField = new TextField("Tấn công boss có HP dưới:", String.valueOf(AutoBot.bossHpLimit), constants[5], constants[8]));
      this.settingsForm.append("• Auto Mua Item");
      this.settingsForm.append(this.itemIdField = new TextField("ID item:", String.valueOf(AutoBot.buyItemId), constants[7], constants[8]));
      this.settingsForm.append(this.itemQuantityField = new TextField("Số lượng:", String.valueOf(AutoBot.buyQuantity), constants[7], constants[8]));
      this.settingsForm.append("• Buff Đậu Sư Phụ");
      this.settingsForm.append(this.subHpField = new TextField("HP sư phụ:", String.valueOf(AutoBot.minHp), constants[7], constants[8]));
      this.settingsForm.append(this.subKiField = new TextField("KI sư phụ:", String.valueOf(AutoBot.minEnergy), constants[7], constants[8]));
      this.settingsForm.append("• Buff Đậu Đệ Tử");
      this.settingsForm.append(this.pupilHpField = new TextField("HP đệ tử:", String.valueOf(AutoBot.minPetHp), constants[7], constants[8]));
      this.settingsForm.append(this.pupilKiField = new TextField("KI đệ tử:", String.valueOf(AutoBot.minPetEnergy), constants[7], constants[8]));
      this.settingsForm.append(this.pupilTlField = new TextField("TL đệ tử:", String.valueOf(AutoBot.minPetPercent), constants[9], constants[8]));
      this.settingsForm.append(this.stopPowerField = new TextField("Thoát khi đệ đủ sức mạnh:", String.valueOf(AutoBot.stopPower), constants[7], constants[8]));
      this.settingsForm.append("• Khác");
      this.settingsForm.append(this.intrinsicField = new TextField("Nội tại cần mở:", AutoBot.intrinsicGoal, constants[5], constants[6]));
      this.settingsForm.append(this.itemFilterField = new TextField("Lọc đồ:", AutoBot.itemFilter, constants[5], constants[6]));
      this.settingsForm.addCommand(this.saveCommand = new Command("Lưu", constants[10], constants[1]));
      this.settingsForm.addCommand(this.cancelCommand = new Command("Hủy", constants[11], constants[1]));
      this.settingsForm.setCommandListener(this);
   }

   private static void initConstants() {
      constants = new int[12];
      constants[0] = 0xB9 ^ 0xAA;
      constants[1] = " ".length();
      constants[2] = -(~0x185A & 0x7CDF) & (~0x902 & 0x6F8F);
      constants[3] = 0x25 ^ 0x46;
      constants[4] = ~0x2401 & 0x27E9;
      constants[5] = -(~0x160A & 0x7E7E) & (~0x404 & 0x7FFF);
      constants[6] = (0x8C ^ 0x9C) & ~(0x91 ^ 0x81);
      constants[7] = -(~0x183A & 0x1E3E) & (~0x6800 & 0x6FF7);
      constants[8] = "  ".length();
      constants[9] = "   ".length();
      constants[10] = 0xC5 ^ 0xC1;
      constants[11] = 0x2C ^ 0x2B;
   }

   static {
      initConstants();
      AutoBot.chatContent = "Mod by Bao Lam";
      AutoBot.adInterval = 6000L;
      AutoBot.bossNames = "broly;super broly";
      AutoBot.randomAreaCount = constants[0];
      AutoBot.bossHpLimit = constants[1];
      AutoBot.buyItemId = constants[2];
      AutoBot.buyQuantity = constants[3];
      AutoBot.minHp = constants[4];
      AutoBot.minEnergy = constants[4];
      AutoBot.minPetHp = constants[4];
      AutoBot.minPetEnergy = constants[4];
      AutoBot.minPetPercent = (short)constants[1];
      AutoBot.stopPower = 149000000L;
      AutoBot.intrinsicGoal = "galick;25";
      AutoBot.itemFilter = "áo;quần;giày;giầy;găng;rada";

      // saved settings override the defaults above
      try {
         recordStore = RecordStore.openRecordStore("Lam_DataBase", constants[1] != 0);
         if (recordStore.getNumRecords() != 0) {
            readBuffer = new ByteArrayInputStream(recordStore.getRecord(constants[1]));
            dataIn = new DataInputStream(readBuffer);
            AutoBot.chatContent = dataIn.readUTF();
            AutoBot.adInterval = dataIn.readLong();
            AutoBot.bossNames = dataIn.readUTF();
            AutoBot.randomAreaCount = dataIn.readInt();
            AutoBot.bossHpLimit = dataIn.readInt();
            AutoBot.buyItemId = dataIn.readInt();
            AutoBot.buyQuantity = dataIn.readInt();
            AutoBot.minHp = dataIn.readInt();
            AutoBot.minEnergy = dataIn.readInt();
            AutoBot.minPetHp = dataIn.readInt();
            AutoBot.minPetEnergy = dataIn.readInt();
            AutoBot.minPetPercent = dataIn.readShort();
            AutoBot.stopPower = dataIn.readLong();
            AutoBot.intrinsicGoal = dataIn.readUTF();
            AutoBot.itemFilter = dataIn.readUTF();
         }

         recordStore.closeRecordStore();
      } catch (Exception e) {
      }

   }
}
