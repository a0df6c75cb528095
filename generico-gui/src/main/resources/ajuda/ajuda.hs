<?xml version='1.0' encoding='UTF-8' ?>
<helpset version="2.0" xml:lang="pt-BR">
  <title>Ajuda</title>
  <maps>
    <homeID>INTRODUCAO</homeID>
    <mapref location="mapa.jhm"/>
  </maps>
  <view>
    <name>TOC</name>
    <label>Sumário</label>
    <type>javax.help.TOCView</type>
    <data>sumario.xml</data>
  </view>
</helpset>
